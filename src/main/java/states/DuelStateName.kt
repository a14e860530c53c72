package states

/** Wire names of a duel challenge's state (GAME_REQUEST_STATE), 1-based; 14 is the fallback. */
object DuelStateName {
    @JvmStatic
    fun getName(index: Int): String = when (index) {
        1 -> "NEW"
        2 -> "QUEUED"
        3 -> "SEARCHING"
        4 -> "CREATED"
        5 -> "CANCELLED"
        6 -> "EXPIRED"
        7 -> "DECLINED"
        8 -> "ACCEPTING"
        9 -> "ACCEPT_FAILED"
        10 -> "ACCEPTED"
        11 -> "REMATCH_REQUESTED"
        12 -> "REMATCH_DECLINED"
        13 -> "REMATCH_ACCEPTED"
        14 -> "UNEXPECTED"
        15 -> ""
        else -> throw IllegalArgumentException("No name at $index")
    }
}
