package app.history

import timer.HistoryMove
import java.util.concurrent.CopyOnWriteArrayList

/** The moves of one game, in the order they were played. */
class MoveHistory {
    private val moves = CopyOnWriteArrayList<HistoryMove>()

    fun getMoves(): List<HistoryMove> = moves

    fun addMove(move: HistoryMove) {
        moves.add(move)
    }

    fun clear() = moves.clear()

    /** The position after the last move; null before the first. */
    fun getLastFen(): String? = moves.lastOrNull()?.fen

    /** The number the next move carries: a white move and the black reply share one. */
    fun getLastPosition(): String = (moves.size / 2 + 1).toString()

    /** The moves in PGN movetext, e.g. "1. e4 e5 2. Nf3". */
    fun pgn(): String = moves.chunked(2).mapIndexed { i, pair ->
        "${i + 1}. " + pair.joinToString(" ") { it.san }
    }.joinToString(" ")
}
