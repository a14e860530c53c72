package app.remote

import com.fenvefen.core_rest.api.online.models.body.ChallengeShortBody
import com.fenvefen.rep_game.model.GameSettings

class ChallengeShortCall(
    private val source: GameRemoteDataSource,
    private val variant: GameSettings.RatingSystem,
    private val timeLimit: Int
) : () -> Any {

    override fun invoke(): Any {
        // The time control is the rating system's toString with underscores turned into hyphens,
        // so A_B is sent as A-B; player is always null.
        return source.restDataSource.api.challengeShort(
            ChallengeShortBody(
                timeControl = variant.toString().replace("_", "-"),
                timeLimit = timeLimit,
                player = null,
                clientHeader = source.localStore.clientHeader()
            )
        )
    }
}
