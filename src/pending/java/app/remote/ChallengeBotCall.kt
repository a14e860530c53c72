package app.remote

import com.fenvefen.core_rest.api.online.models.body.ChallengeBotBody
import com.fenvefen.rep_game.model.GameSettings

/**
 * Adapts a bot challenge to a no-argument call returning Any, so it can be passed around as a
 * plain function.
 */
class ChallengeBotCall(
    private val source: GameRemoteDataSource,
    private val settings: GameSettings.Options,
    private val botLevel: Int,
    private val timeLimit: Int,
    private val increment: Int
) : () -> Any {

    /**
     * The client header is read from the local store on every invoke, not when the call is
     * constructed.
     */
    override fun invoke(): Any {
        return source.restDataSource.api.challengeBot(
            ChallengeBotBody(
                botLevel = botLevel,
                timeLimit = timeLimit,
                increment = increment,
                colors = settings.color,
                clientHeader = source.localStore.clientHeader()
            )
        )
    }
}
