/*
 * A function object that, when invoked, starts a game on the chess view with default GameSettings,
 * loads gameId through loadFen, then disables moves so the board is view-only.
 */
package com.fenvefen.feature_home.ui.tournaments.game

import com.fenvefen.rep_game.model.GameSettings
import com.fenvefen.feature_game.presentation.chessgun.ChessGunLayout

class GameLaunchAction(
    private val chessGun: ChessGunLayout,
    private val gameId: String,
) : () -> Unit {
    override fun invoke() {
        val settings = GameSettings()
        chessGun.startGame(true, settings)
        chessGun.loadFen(gameId)
        chessGun.disableMoves()
    }
}
