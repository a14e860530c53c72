package active_games.ui

import app.duel.socket.LobbyEvent
import com.fenvefen.core_rest.socket.models.SocketPayload.GameStatePayload
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import editor.StateOrdinals
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SubscribeGamingMessagesCoroutine(viewModel: ActiveGamesViewModel) {
    viewModel.gameRepository.events.collect(GamingMessageCollector(viewModel))
}

internal class GamingMessageCollector(
    private val viewModel: ActiveGamesViewModel
) : FlowCollector<LobbyEvent> {
    override suspend fun emit(value: LobbyEvent) {
        val message = value.payload
        // Events whose payload is not a GameStatePayload are ignored.
        if (message is GameStatePayload) {
            // Both values are matched by their 0-based index: cause 10 is TURN_ENDED, 3 is
            // PHASE_CHANGED; phase 2 is PLAYING, 3 is DONE.
            val cause = StateOrdinals.getKind(message.cause)
            val phase = StateOrdinals.getKind(message.phase)
            when (cause) {
                10 -> {
                    when (phase) {
                        2 -> {
                            // The previous job is cancelled before being replaced, so only the
                            // latest job stays referenced.
                            viewModel.fetchJob?.cancel(null)
                            viewModel.fetchActiveGames(isRefresh = true)
                        }
                    }
                }

                3 -> {
                    when (phase) {
                        3 -> {
                            val uiState = viewModel.mutableState
                            // Repeats until compareAndSet accepts the pair, recomputing from the
                            // newest value each time so a concurrent change is not lost.
                            while (true) {
                                val state = uiState.value
                                val updated = if (state is ActiveGamesViewModel.UiState.Success) {
                                    ActiveGamesViewModel.UiState.Success(
                                        state.data.filter { game ->
                                            game.response.cfg.gId != message.cfg?.gId
                                        },
                                        state.boardStyle
                                    )
                                } else {
                                    // Any state other than Success is replaced by Loading.
                                    ActiveGamesViewModel.UiState.Loading
                                }
                                if (uiState.compareAndSet(state, updated)) break
                            }
                        }
                    }
                }
            }
        }
    }
}
