/*
 * Keeps the puzzle game's settings and turn state and feeds socket game-state messages into the
 * move history. On construction it loads saved settings, then collects the socket's connection
 * flow through GamingMessageCollector, which calls applyGameMessage and republishes events.
 */
package app.puzzle.repository

import app.duel.socket.LobbyEvent
import app.gaming.GamingSocketHolder
import app.history.MoveHistory
import app.prefs.PrefDataSource
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.rep_game.model.GameSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timer.HistoryMove

class PuzzleGameRepository(
    val client: PrefDataSource,
    val store: GamingSocketHolder,
    val session: MoveHistory
) {
    var game = GameSettings()
    var settings = GameSettings()
    /**
     * With no replay or buffer, emit suspends until subscribers take the event and drops it when
     * none are collecting.
     */
    val events = MutableSharedFlow<LobbyEvent>()

    init {
        CoroutineScope(Dispatchers.IO).launch {
            // Runs before collection, which suspends this coroutine until the flow ends.
            loadGameSettings()
            subscribeToGamingMessages()
        }
    }

    private suspend fun loadGameSettings() {
        val gameSettings = client.getObject("GAME_SETTINGS_KEY", GameSettings::class.java)
        gameSettings?.let {
            settings = it
        }
    }

    internal fun applyGameMessage(payload: SocketPayload.GameStatePayload, lastTurn: SocketPayload.GameStatePayload.PlayingPhase.LastTurn) {
        val turn = payload.playingPhase.currentTurn
        val isMyTurn = turn.clr == game.color.isWhite
        val isWhite = lastTurn.clr
        val m = HistoryMove(lastTurn.fen, session.getLastPosition(), lastTurn.san, lastTurn.uci, isWhite, false)
        // A move is stored only when the current turn matches this game's color; isMyTurn is
        // updated in every case.
        if (isMyTurn) {
            session.addMove(m)
        }
        game = game.copy(isMyTurn = isMyTurn)
    }

    private suspend fun subscribeToGamingMessages() {
        store.connectionState
            .collect(GamingMessageCollector(this))
    }
}
