package results

/** Wire names of a finished game's result (donePh.result), 1-based; the last is the fallback. */
object GameResult {
    @JvmStatic
    fun getName(index: Int): String = when (index) {
        1 -> "WHITE_WINS"
        2 -> "BLACK_WINS"
        3 -> "DRAW"
        4 -> "ABORTED"
        5 -> "UNEXPECTED"
        else -> throw IllegalArgumentException("No name at $index")
    }
}
