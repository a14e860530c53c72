/*
 * Holds one played move for the history; the secondary constructor fills it from a lobby's last
 * turn, always without a draw offer.
 */
package timer

import com.fenvefen.core_rest.socket.models.LobbyMessage

data class HistoryMove(
    val fen:String,
    val number:String,
    val san: String,
    val lan: String,
    val isWhite:Boolean,
    val isOfferDraw : Boolean
) {
    /**
     * Colour comes from the turn's start square, while the position and notations come from its
     * end.
     */
    constructor(turn: LobbyMessage.Payload.PlayingPh.LastTurn, nextNumber: String) : this(
        turn.end.fen,
        nextNumber,
        turn.end.san,
        turn.end.uci,
        turn.start.clr,
        false
    )
}
