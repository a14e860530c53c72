package app.midazo

import H.V_2
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_home.ui.home.waiting_opponents.ChooseOpponentViewModel

suspend fun ChooseOpponentViewModel.collectChallenges() {
    gameRepository.collectUpdates { event ->
        val msg = event.payload
        when {
            msg is SocketPayload.GameStatePayload -> {
                // cause and phase are matched by their ordinals
                when (V_2.a(msg.cause)) {
                    3 -> {
                        when (V_2.a(msg.phase)) {
                            1 -> {
                                val cfg = msg.cfg
                                // Without a cfg there is no game id, so the event is skipped.
                                if (cfg != null) {
                                    val gId = cfg.gId
                                    val rId = cfg.publicExtra.rId
                                    gameRepository.loadGameInfo(gId, rId) {
                                        // Removal runs inside the callback passed to loadGameInfo,
                                        // not straight away.
                                        gameCleaner.remove(cfg.gId)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Payload types other than these two are ignored.
            msg is SocketPayload.ChallengeShortUpdated -> {
                onChallengeUpdated(msg)
            }
        }
    }
}
