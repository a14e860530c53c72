package app.remote

import com.fenvefen.core_rest.api.online.models.body.InviteChallengeBody
import com.fenvefen.rep_game.model.GameSettings

class InviteChallengeCall(
    private val source: GameRemoteDataSource,
    private val timeLimit: Int,
    private val settings: GameSettings.Options,
    private val opposition: String,
    private val player: String
) : () -> Any {

    /**
     * The client header is read at each invoke; opposition and player are passed through
     * unchanged.
     */
    override fun invoke(): Any {
        return source.restDataSource.api.inviteChallenge(
            InviteChallengeBody(
                timeLimit = timeLimit,
                colors = settings.color,
                opposition = opposition,
                player = player,
                clientHeader = source.localStore.clientHeader()
            )
        )
    }
}
