package editor

/** Wire names of the draw offers standing in a game (playingPh.draw joined with ", "), 1-based; the last is the fallback. */
object ArgChecks {
    @JvmStatic
    fun getName(index: Int): String = when (index) {
        1 -> "WHITE"
        2 -> "BLACK"
        3 -> "WHITE, BLACK"
        4 -> ""
        5 -> "UNEXPECTED"
        else -> throw IllegalArgumentException("No name at $index")
    }
}
