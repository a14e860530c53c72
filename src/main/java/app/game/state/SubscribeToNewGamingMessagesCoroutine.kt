/*
 * Feeds this board's socket messages into handleSocketMessage. onStart first replays the stored
 * history, filtered to the current gameKey. Only then are new events from gameRepository.events
 * collected and passed to the same handler, unfiltered, through GamingMessageCollector.
 */
package app.game.state

import app.duel.socket.LobbyEvent
import com.fenvefen.feature_game.presentation.game.GameViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart

suspend fun GameViewModel.subscribeToNewGamingMessages() {
    gameRepository.events
        .onStart {
            // replay the messages already received for this board
            val boardId = gameParamsManager.gameKey
            gameRepository.messageHistory
                .filter { it.boardId == boardId }
                .forEach { handleSocketMessage(it) }
        }
        .collect(GamingMessageCollector(this@subscribeToNewGamingMessages))
}

private class GamingMessageCollector(private val viewModel: GameViewModel) : FlowCollector<LobbyEvent> {
    override suspend fun emit(value: LobbyEvent) {
        viewModel.handleSocketMessage(value)
    }
}
