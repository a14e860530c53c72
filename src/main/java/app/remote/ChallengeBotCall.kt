package app.remote

import com.fenvefen.core_rest.api.online.models.response.ChallengeResponse
import retrofit2.Call
import com.fenvefen.core_rest.api.online.models.body.ChallengeBotBody
import com.fenvefen.rep_game.model.GameSettings

/**
 * Adapts a bot challenge to a no-argument call returning the request, so it can be passed around as a
 * plain function.
 */
class ChallengeBotCall(
    private val source: GameRemoteDataSource,
    private val settings: GameSettings.Options,
    private val botLevel: Int,
    private val timeLimit: Int,
    private val increment: Int
) : () -> Call<ChallengeResponse> {

    /**
     * The client header is read from the local store on every invoke, not when the call is
     * constructed.
     */
    override fun invoke(): Call<ChallengeResponse> {
        return source.restDataSource.api.challengeBot(
            ChallengeBotBody(
                rating_from = timeLimit,
                rating_to = increment,
                time_control_id = botLevel,
                desired_color = settings.color,
                owner_anonymous_uid = source.localStore.token
            )
        )
    }
}
