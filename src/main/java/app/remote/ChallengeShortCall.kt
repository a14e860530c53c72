package app.remote

import com.fenvefen.core_rest.api.online.models.response.ChallengeResponse
import retrofit2.Call
import com.fenvefen.core_rest.api.online.models.body.ChallengeShortBody
import com.fenvefen.rep_game.model.GameSettings

class ChallengeShortCall(
    private val source: GameRemoteDataSource,
    private val variant: GameSettings.RatingSystem,
    private val timeLimit: Int
) : () -> Call<ChallengeResponse> {

    override fun invoke(): Call<ChallengeResponse> {
        // The time control is the rating system's toString with underscores turned into hyphens,
        // so A_B is sent as A-B; no color is asked for.
        return source.restDataSource.api.challengeShort(
            ChallengeShortBody(
                rating_type = variant.toString().replace("_", "-"),
                time_control_id = timeLimit,
                desired_color = null,
                owner_anonymous_uid = source.localStore.token
            )
        )
    }
}
