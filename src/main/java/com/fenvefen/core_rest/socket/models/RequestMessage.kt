/*
 * Defines outgoing socket requests as a sealed hierarchy. Each subtype fixes its own Action, so
 * callers choose a request class instead of passing an action value. seq defaults to 0 and is a
 * var, so it can be assigned after construction.
 */
package com.fenvefen.core_rest.socket.models

import androidx.annotation.Keep
import com.fenvefen.core_rest.socket.models.ActionMessage.Action

sealed class RequestMessage(val action: Action, var seq: Int = 0) {

    @Keep
    data class SubscribeToBoard(val token: String, val board_id: String) : RequestMessage(Action.GAMING_SUBSCRIBE_TO_BOARD)

    @Keep
    data class SubscribeToViewBoard(val board_id: String) : RequestMessage(Action.GAMING_SUBSCRIBE_VIEWER_TO_BOARD)

    @Keep
    data class AddMove(val move: Move, val board_id: String) : RequestMessage(Action.GAMING_ADD_MOVE) {
        @Keep
        data class Move(
            val san: String,
            val fen: String,
            val move_number: Int,
            val is_white_move: Boolean
        )
    }

    @Keep
    data class GamingPing(val seqValue: Int) : RequestMessage(action = Action.GAMING_PING, seq = seqValue)

    @Keep
    data class DrawOffer(val board_id: String) : RequestMessage(Action.GAMING_DRAW_OFFER)

    @Keep
    data class Resign(val board_id: String) : RequestMessage(Action.GAMING_RESIGN)

    @Keep
    data class GameAbort(val board_id: String) : RequestMessage(Action.GAMING_GAME_ABORT)
}
