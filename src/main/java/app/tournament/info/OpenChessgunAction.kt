/*
 * A no-argument action that starts a game on the given chessgun layout with default settings,
 * loads hostFlag through loadFen and then disables moves.
 */
package app.tournament.info

import com.fenvefen.rep_game.model.GameSettings
import com.fenvefen.feature_game.presentation.chessgun.ChessGunLayout

class OpenChessgunAction(val chessgun: ChessGunLayout, val hostFlag: String) : () -> Unit {
    override fun invoke() {
        val settings = GameSettings()
        chessgun.startGame(true, settings)
        chessgun.loadFen(hostFlag)
        chessgun.disableMoves()
    }
}
