package reasons

/** Wire names of the reason a game ended (donePh.reason), 1-based; the last is the fallback. */
object GameResultReason {
    @JvmStatic
    fun getGameResultReason(index: Int): String = when (index) {
        1 -> "DRAW_OFFER"
        2 -> "DRAW_50_MOVES"
        3 -> "DRAW_75_MOVES"
        4 -> "DRAW_3_FOLD_REPETITION"
        5 -> "DRAW_5_FOLD_REPETITION"
        6 -> "DRAW_INSUFFICIENT_MATERIAL"
        7 -> "DRAW_INSUFFICIENT_MATERIAL_TIMEOUT_WHITE"
        8 -> "DRAW_INSUFFICIENT_MATERIAL_TIMEOUT_BLACK"
        9 -> "DRAW_STALE_MATE"
        10 -> "WIN_CHECKMATE"
        11 -> "WIN_RESIGN"
        12 -> "WIN_TIME_CONTROL"
        13 -> "WIN_TIMEOUT_ONE_CONNECTION"
        14 -> "ABORT_TIMEOUT_BOTH_CONNECTIONS"
        15 -> "ABORT_TIMEOUT_FIRST_MOVE_WHITE"
        16 -> "ABORT_MANUAL_FIRST_MOVE_WHITE"
        17 -> "ABORT_MANUAL_FIRST_MOVE_BLACK"
        18 -> "ABORT_TIMEOUT_FIRST_MOVE_BLACK"
        19 -> "UNEXPECTED"
        else -> throw IllegalArgumentException("No name at $index")
    }
}
