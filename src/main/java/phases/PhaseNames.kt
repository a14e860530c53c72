package phases

/** Wire names of a game's phases (currPh), 1-based; the last is the fallback. */
object PhaseNames {
    @JvmStatic
    fun getName(index: Int): String = when (index) {
        1 -> "SCHEDULED"
        2 -> "CONNECTING"
        3 -> "PLAYING"
        4 -> "DONE"
        5 -> "UNEXPECTED"
        else -> throw IllegalArgumentException("No name at $index")
    }
}
