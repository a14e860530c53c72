package active_games.ui

import app.duel.socket.LobbyEvent
import com.fenvefen.core_rest.socket.models.SocketPayload.GameStatePayload
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_game.presentation.active_games.FetchActiveGamesContinuation
import da.C_2
import da.e_2

internal suspend fun SubscribeGamingMessagesCoroutine(viewModel: ActiveGamesViewModel) {
    val events = viewModel.gameRepository.events
    S6.b_2.n(events)
    C_2.n(events, GamingMessageCollector(viewModel))
}

internal class GamingMessageCollector(
    private val viewModel: ActiveGamesViewModel
) : e_2<LobbyEvent> {
    override suspend fun a(value: LobbyEvent) {
        val message = value.payload
        // Events whose payload is not a GameStatePayload are ignored.
        if (message is GameStatePayload) {
            // Both values are matched by their enum ordinal
            val cause = message.cause.ordinal
            val phase = message.phase.ordinal
            when (cause) {
                10 -> {
                    when (phase) {
                        2 -> {
                            // The previous job receives f(null) before being replaced, so only the
                            // latest job stays referenced.
                            viewModel.fetchJob?.f(null)
                            viewModel.fetchJob = A0.s_2.y(
                                viewModel,
                                w8.g_2.t,
                                FetchActiveGamesContinuation(true, viewModel, null)
                            )
                        }
                    }
                }

                3 -> {
                    when (phase) {
                        3 -> {
                            val uiState = viewModel.mutableState
                            // Repeats until c accepts the pair, recomputing from the newest value
                            // each time so a concurrent change is not lost.
                            while (true) {
                                val state = uiState.value
                                val updated = if (state is ActiveGamesViewModel.UiState.Success) {
                                    ActiveGamesViewModel.UiState.Success(
                                        state.games.filter { game ->
                                            game.response.cfg.gId != message.cfg?.gId
                                        },
                                        state.boardStyle
                                    )
                                } else {
                                    // Any state other than Success is replaced by Loading.
                                    ActiveGamesViewModel.UiState.Loading
                                }
                                if (uiState.c(state, updated)) break
                            }
                        }
                    }
                }
            }
        }
    }
}
