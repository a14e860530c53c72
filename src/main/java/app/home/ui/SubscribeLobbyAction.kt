package app.home.ui

import com.fenvefen.core_rest.socket.models.LobbyMessage
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_home.ui.home.HomeViewModel
import editor.StateOrdinals

internal class SubscribeLobbyAction(
    private val viewModel: HomeViewModel,
) {
    suspend operator fun invoke() {
        // Only GameStatePayload events are handled. All other payloads are ignored.
        viewModel.gameRepository.collectUpdates { ev ->
            val payloadVal = ev.payload
            if (payloadVal is SocketPayload.GameStatePayload) {
                // the cause and the phase are compared by their 0-based kinds: cause 3 is
                // PHASE_CHANGED, phase 1 is CONNECTING
                when (StateOrdinals.getKind(payloadVal.cause)) {
                // Only cause 3 with phase 1 does anything. Every other pair falls
                // through with no effect.
                3 -> {
                        when (StateOrdinals.getKind(payloadVal.phase)) { 
                            1 -> {
                                // Without cfg the event is dropped before any state is cleared.
                                val cfg: LobbyMessage.Payload.Cfg = payloadVal.cfg ?: return@collectUpdates
                                // Old history and state are cleared first so the loaded game does
                                // not mix with the previous one.
                                viewModel.historyHolder.clear()
                                viewModel.resetAll()
                                viewModel.gameRepository.loadGameInfo(
                                    cfg.gId,
                                    cfg.publicExtra?.rId,
                                    RemoveLobbyGameLambda(viewModel, cfg)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
