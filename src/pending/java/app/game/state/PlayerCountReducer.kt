/*
 * Reducer that sets isOpponentConnected from secondPlayerConnections: true above zero, false
 * otherwise.
 */
package app.game.state

import com.fenvefen.core_rest.socket.models.SocketPayload

class PlayerCountReducer(private val info: SocketPayload.GameStatePayload) : (GameState) -> GameState {
    override fun invoke(state: GameState) =
        state.copy(isOpponentConnected = info.misc.secondPlayerConnections > 0)

}
