package editor

import network.ServerType

/** The region prefix server choice, stored unboxed (1 PROD_SERVER, 2 DEV_SERVER), and the names of a game state's causes. */
object HashCombiner {
    fun toUrlString(server: Int): String = ServerType.of(server).name

    /** Wire names of why a game state was sent (cause), 1-based; the last is the fallback. */
    @JvmStatic
    fun getCauseName(index: Int): String = when (index) {
        1 -> "INIT"
        2 -> "SESSION_CONNECTED"
        3 -> "SESSION_DISCONNECTED"
        4 -> "PHASE_CHANGED"
        5 -> "DRAW_OFFERED"
        6 -> "DRAW_REJECTED"
        7 -> "DRAW_ACCEPTED"
        8 -> "RESIGNED"
        9 -> "ABORTED"
        10 -> "TIME_OUT"
        11 -> "TURN_ENDED"
        12 -> "UNEXPECTED"
        else -> throw IllegalArgumentException("No name at $index")
    }
}
