/*
 * Collects lobby events and turns each payload into navigation or a state change. An accepted duel
 * loads that game's info. A rematch payload becomes an OpRematchUpdate. An empty payload resets
 * the rematch button to Normal. The three checks are independent, so a payload matching none of
 * them changes nothing.
 */
package app.game.state

import app.duel.socket.AcceptedDuel
import app.duel.socket.LobbyEvent
import app.duel.socket.RematchDuel
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_game.presentation.game.GameEndButtonState
import com.fenvefen.feature_game.presentation.game.GameViewModel

suspend fun GameViewModel.subscribeToLobbyMessages() {
    gameRepository.collectUpdates(LobbyMessageHandler(this)::handle)
}

private class LobbyMessageHandler(private val viewModel: GameViewModel) {
    suspend fun handle(message: LobbyEvent) = with(viewModel) {

        (message.payload as? AcceptedDuel)?.let { duel ->
            gameRepository.loadGameInfo(
                duel.gameId,
                null,
                LobbyErrorHandler(this@with, duel)
            )
        }

        (message.payload as? RematchDuel)?.let { revanche -> updateState(OpRematchUpdate(revanche)) }

        if (message.payload is SocketPayload.EmptyPayload)
            updateState(ResetEndButtonReducer)

    }

}

/**
 * Passed as loadGameInfo's third argument; when invoked, it opens the accepted duel's game by its
 * id.
 */
private class LobbyErrorHandler(
    private val viewModel: GameViewModel,
    private val duel: AcceptedDuel
) : () -> Unit {
    override fun invoke() {
        viewModel.navigator.openGame(duel.gameId)
    }
}

private object ResetEndButtonReducer : (GameState) -> GameState {
    override fun invoke(state: GameState) =
        state.copy(rematchButtonState = GameEndButtonState.Normal)

}
