/*
 * Wraps an invite challenge as a no-argument function that builds a Retrofit Call without running
 * it, so each invoke gives a new Call for the caller to execute or enqueue. The opposition is sent
 * as the rating type and the player as the opponent uid.
 */
package app.remote

import com.fenvefen.core_rest.api.online.models.response.ChallengeResponse
import retrofit2.Call
import com.fenvefen.core_rest.api.online.models.body.InviteChallengeBody
import com.fenvefen.rep_game.model.GameSettings

class InviteChallengeCall(
    private val source: GameRemoteDataSource,
    private val timeLimit: Int,
    private val settings: GameSettings.Options,
    private val opposition: String,
    private val player: String
) : () -> Call<ChallengeResponse> {

    override fun invoke(): Call<ChallengeResponse> {
        return source.restDataSource.api.inviteChallenge(
            InviteChallengeBody(
                time_control_id = timeLimit,
                desired_color = settings.color,
                rating_type = opposition,
                with_opponent_uid = player,
                owner_anonymous_uid = source.localStore.token
            )
        )
    }
}
