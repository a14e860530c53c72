package app.midazo

import editor.StateOrdinals
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_home.ui.home.waiting_opponents.ChooseOpponentViewModel

suspend fun ChooseOpponentViewModel.collectChallenges() {
    gameRepository.collectUpdates { event ->
        val msg = event.payload
        when {
            msg is SocketPayload.GameStatePayload -> {
                // cause and phase are matched by their 0-based index: cause 3 is PHASE_CHANGED,
                // phase 1 is CONNECTING.
                when (StateOrdinals.getKind(msg.cause)) {
                    3 -> {
                        when (StateOrdinals.getKind(msg.phase)) {
                            1 -> {
                                val cfg = msg.cfg
                                // Without a cfg there is no game id, so the event is skipped.
                                if (cfg != null) {
                                    val gId = cfg.gId
                                    val rId = cfg.publicExtra?.rId
                                    gameRepository.loadGameInfo(gId, rId) {
                                        // The game opens inside the callback passed to loadGameInfo,
                                        // once its info is loaded.
                                        homeNavigator.navigateToGame(cfg.gId)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Payload types other than these two are ignored.
            msg is SocketPayload.ChallengeShortUpdated -> {
                loadSections(msg)
            }
        }
    }
}
