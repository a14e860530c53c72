package app.puzzle.repository

import com.fenvefen.core_rest.socket.models.SocketPayload
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import app.duel.socket.LobbyEvent

class LobbyMessagesSubscription(
    private val repository: TournamentInfoRepositoryImpl,
    private val onMessage: (SocketPayload) -> Unit,
) {
    suspend fun subscribe() {
        // Debounce runs before the type filter, so an event followed within 200 ms by any other
        // event is discarded; a TournamentRoundCreated is passed through without delay.
        repository.lobbySocket.lobbyMessages
            .debounce { event -> if (event.payload is SocketPayload.TournamentRoundCreated) 0L else 200L }
            .collect(LobbyMessageCollector(onMessage))
    }

    class LobbyMessageCollector(
        private val onMessage: (SocketPayload) -> Unit,
    ) : FlowCollector<LobbyEvent> {
        override suspend fun emit(event: LobbyEvent) {
            // Only TournamentRoundCreated and GameStatePayload are forwarded; all other payloads are
            // ignored.
            when(val payload = event.payload) {
                is SocketPayload.TournamentRoundCreated -> {
                    onMessage(payload)
                }
                is SocketPayload.GameStatePayload -> {
                    onMessage(payload)
                }
                else -> Unit
            }
        }
    }
}
