/*
 * Pairs an Action with an integer seq in one immutable value. Action lists the named message
 * kinds, covering both incoming events and the request kinds fixed by RequestMessage subclasses.
 * @Keep on both types stops code shrinking from removing or renaming them.
 */
package com.fenvefen.core_socket.model

import androidx.annotation.Keep

@Keep
data class ActionMessage(
    val action: Action,
    val seq: Int
) {
    @Keep
    enum class Action {
        ERROR,
        GAMING_PONG,
        GAME_WARNING,
        GAME_CONNECT,
        CANCEL_INVITE,
        GAMING_GAME_END,
        TOURNAMENT_OVER,
        GAME_DISCONNECT,
        REMATCH_OFFERED,
        GAME_END_WARNING,
        GAMING_GAME_ABORT,
        BOARD_UNSUBSCRIBE,
        GAMING_PGN_CREATED,
        USER_ACTIVE_BOARDS,
        GAMING_REQ_NO_MATCH,
        GAMING_GAME_STARTED,
        GAMING_BOARD_CREATED,
        GAMING_RATING_CHANGE,
        TOURNAMENT_ROUND_ENDED,
        GAMING_ERROR_GAME_ENDED,
        GAME_END_CANCEL_WARNING,
        TOURNAMENT_STATE_UPDATE,
        TOURNAMENT_ROUND_CREATED,
        TOURNAMENT_ROUND_STARTED,
        TOURNAMENT_BOARDS_UPDATED,
        GAMING_ERROR_ILLEGAL_MOVE,
        TOURNAMENT_STANDING_UPDATED,
        GAMING_ERROR_MOVE_NOT_ALLOWED,
        WS_CLOSED_BY_NEWER_CONNECTION,
        /**
         * From here on are request actions used by RequestMessage; USER_ACTIVE_BOARDS,
         * BOARD_UNSUBSCRIBE and GAMING_GAME_ABORT above serve requests too.
         */
        GAMING_PING,
        GAMING_RESIGN,
        GAMING_SUBSCRIBE_TO_BOARD,
        GAMING_SUBSCRIBE_VIEWER_TO_BOARD,
        GAMING_ADD_MOVE,
        GAMING_DRAW_OFFER,
    }
}
