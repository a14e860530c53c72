package com.fenvefen.core_rest.socket.models

/**
 * The payload types of socket frames: a frame's type is the 1-based index of its payloadType in
 * name(); UNEXPECTED (23) stands for a name not in the table. Events the sockets make themselves
 * take numbers past the table.
 */
object SocketPayloadType {
    const val PAYMENT_UPDATED = 19
    const val CHALLENGE_SHORT_UPDATE_ERROR = 25

    @JvmStatic
    fun name(type: Int): String = when (type) {
        1 -> "RSVD_PING"
        2 -> "RSVD_PONG"
        3 -> "RSVD_DEBUG"
        4 -> "RSVD_RSP_TAG_LIST"
        5 -> "GAME_REQUEST_QUEUE_UPDATED"
        6 -> "GAME_REQUEST_STATE"
        7 -> "GAME_STATE"
        8 -> "GAME_ANALYSIS_READY"
        9 -> "TOURNAMENT_STANDING_UPDATED"
        10 -> "TOURNAMENT_STATE_UPDATE"
        11 -> "TOURNAMENT_ROUND_CREATED"
        12 -> "TOURNAMENT_ROUND_STARTED"
        13 -> "TOURNAMENT_ROUND_ENDED"
        14 -> "STATE"
        15 -> "LATENCY_REQ"
        16 -> "PING"
        17 -> "PONG"
        18 -> "CHALLENGE_SHORT_UPDATED"
        19 -> "PAYMENT_UPDATED"
        20 -> "NON_CHESS"
        21 -> "MULTIBOARD_UPDATED"
        22 -> "CHALLENGE_INVITE_DECLINED"
        23 -> "UNEXPECTED"
        24 -> ""
        else -> throw IllegalArgumentException("No payload type $type")
    }
}
