/*
 * Collects lobby events, applies game-state moves to the repository, then re-emits every event on
 * the repository's events flow.
 */
package app.puzzle.repository

import editor.StateOrdinals
import app.duel.socket.LobbyEvent
import com.fenvefen.core_rest.socket.models.SocketPayload
import kotlinx.coroutines.flow.FlowCollector

class GamingMessageCollector(val repository: PuzzleGameRepository): FlowCollector<LobbyEvent> {

    override suspend fun emit(value: LobbyEvent) {
        val data = value.payload
        if(data is SocketPayload.GameStatePayload) {
            // Dispatch uses the cause's 0-based index: 0 is INIT, 10 is TURN_ENDED.
            val action = StateOrdinals.getKind(data.cause)
            val lastTurn = data.playingPhase.lastTurn
            when (action) {
                0 -> {
                    // At kind 0 a turn is applied only in phase 3, with a non-empty UCI that
                    // differs from the last stored move's LAN, so a repeated last turn is not
                    // applied twice.
                    if(data.phase == 3 && lastTurn.uci != repository.session.getMoves().lastOrNull()?.lan && lastTurn.uci.isNotEmpty()) {
                        repository.applyGameMessage(data, lastTurn)
                    }
                }
                10 -> {
                    repository.applyGameMessage(data, lastTurn)
                }
            }
        }
        repository.events.emit(value)
    }
}
