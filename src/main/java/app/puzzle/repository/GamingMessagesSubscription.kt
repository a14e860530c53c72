package app.puzzle.repository

import com.fenvefen.core_rest.socket.models.SocketPayload
import kotlinx.coroutines.flow.FlowCollector
import app.duel.socket.LobbyEvent

/**
 * Forwards standings, round and game-state payloads from the repository's lobbySocket events to
 * onMessage, one call per matching event.
 */
class GamingMessagesSubscription(
    private val repository: TournamentInfoRepositoryImpl,
    private val onMessage: (SocketPayload) -> Unit,
) {
    // Collecting the shared flow never completes normally.
    suspend fun subscribe() {
        repository.lobbySocket
            .lobbyMessages
            .collect(
                GamingMessageCollector(onMessage),
            )
    }

    class GamingMessageCollector(
        private val onMessage: (SocketPayload) -> Unit,
    ): FlowCollector<LobbyEvent> {
        override suspend fun emit(event: LobbyEvent) {
            // Only these five payload types reach onMessage; every other payload is dropped
            // silently.
            when (val payload = event.payload) {
                is SocketPayload.UpdatedStandings -> {
                    onMessage(payload)
                }
                is SocketPayload.TournamentRoundStarted -> {
                    onMessage(payload)
                }
                is SocketPayload.TournamentRoundEnded -> {
                    onMessage(payload)
                }
                is SocketPayload.GameStatePayload -> {
                    onMessage(payload)
                }
                is SocketPayload.TournamentRoundCreated -> {
                    onMessage(payload)
                }
                else -> Unit
            }
        }
    }
}
