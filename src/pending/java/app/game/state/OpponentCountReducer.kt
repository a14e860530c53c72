/*
 * Reducer that sets isOpponentConnected to true when firstPlayerConnections is above zero, and to
 * false otherwise.
 */
package app.game.state

import com.fenvefen.core_rest.socket.models.SocketPayload

class OpponentCountReducer(private val info: SocketPayload.GameStatePayload) : (GameState) -> GameState {
    override fun invoke(state: GameState) =
        state.copy(isOpponentConnected = info.misc.firstPlayerConnections > 0)

}
