package app.history

import timer.HistoryMove
import java.util.concurrent.CopyOnWriteArrayList

/** The moves the history board replays, as the player's own moves are sent. */
class HistoryChessGunSource {
    private val moves = CopyOnWriteArrayList<HistoryMove>()

    fun add(move: HistoryMove) {
        moves.add(move)
    }
}
