/*
 * Syncs a chess board layout with one game when invoked: it starts the board with the player's
 * colour and the screen settings, then loads titleState as the position and applies messageState
 * as a move, in that order.
 */
package com.fenvefen.feature_game.presentation.active_games

import androidx.compose.runtime.MutableState
import com.fenvefen.feature_game.presentation.chessgun.ChessGunLayout
import active_games.ui.ActiveGame as ActiveGameState
import gamestate.GameScreenState

class ChessgunSyncAction(
    private val settings: ChessGunLayout,
    private val game: ActiveGameState,
    private val params: GameScreenState,
    private val titleState: MutableState<String>,
    private val messageState: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        settings.startGame(
            game.isMeWhite,
            params.gameSettings
        )
        settings.loadFen(titleState.value)
        settings.move(messageState.value)
    }
}
