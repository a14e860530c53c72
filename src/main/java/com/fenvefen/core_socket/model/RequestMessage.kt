/*
 * Models outgoing requests as a sealed hierarchy in which each subclass fixes its Action through
 * the base constructor and carries its own payload. seq is 0 unless GamingPing supplies it, and it
 * is a var so it can be assigned after construction.
 */
package com.fenvefen.core_socket.model

import androidx.annotation.Keep

/**
 * action and seq sit outside the data-class constructors, so equals, hashCode and toString ignore
 * them: Resign("b1") with seq 3 equals Resign("b1") with seq 0.
 */
sealed class RequestMessage(val action: ActionMessage.Action, var seq: Int = 0) {

    @Keep
    data class GamingPing(val seqValue: Int) :
        RequestMessage(ActionMessage.Action.GAMING_PING, seqValue)

    @Keep
    data class Resign(val board_id: String): RequestMessage(ActionMessage.Action.GAMING_RESIGN)

    @Keep
    data class DrawOffer(val board_id: String): RequestMessage(ActionMessage.Action.GAMING_DRAW_OFFER)

    /**
     * Only this subclass lets the caller choose the Action; USER_ACTIVE_BOARDS is just the
     * default.
     */
    @Keep
    data class ActiveBoards(val actionValue: ActionMessage.Action= ActionMessage.Action.USER_ACTIVE_BOARDS) :
        RequestMessage(actionValue)

    @Keep
    data class SubscribeToBoard(val token: String, val board_id: String): RequestMessage(ActionMessage.Action.GAMING_SUBSCRIBE_TO_BOARD)

    @Keep
    data class AddMove(val move: Move, val board_id: String) : RequestMessage(ActionMessage.Action.GAMING_ADD_MOVE) {
        @Keep
        data class Move(val san: String, val fen: String, val move_number: Int, val is_white_move: Boolean)
    }

    @Keep
    data class SubscribeToViewBoard(val board_id: String) : RequestMessage(ActionMessage.Action.GAMING_SUBSCRIBE_VIEWER_TO_BOARD)

    @Keep
    data class UnSubscribeToViewBoard(val board_id: String) : RequestMessage(ActionMessage.Action.BOARD_UNSUBSCRIBE)

    @Keep
    data class GameAbort(val board_id: String) : RequestMessage(ActionMessage.Action.GAMING_GAME_ABORT)


}
