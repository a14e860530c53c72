/*
 * Holds an active game's server response, both captured-figure sets and the player's colour.
 */
package active_games.ui

import app.game.state.CapturedFigures
import com.fenvefen.core_rest.api.newgaming.ActiveGameResponse

data class ActiveGame(
    val response: ActiveGameResponse,
    val whiteCapturedFigures: CapturedFigures,
    val blackCapturedFigures: CapturedFigures,
    val isMeWhite: Boolean
) {
    /**
     * False whenever the playing phase or current turn is missing.
     */
    val isWhiteTurn: Boolean
        get() = response.playingPh?.currTurn?.clr ?: false
}
