/*
 * Starts the board when state flags a pending game, using the colour and settings held in state,
 * then blocks moves.
 */
package com.fenvefen.feature_game.presentation.mirotra

import com.fenvefen.feature_game.presentation.chessgun.ChessGunLayout

internal class ChessgunCallbackHandler(private val viewModel: FriendInvitationViewModel) : Function1<ChessGunLayout, Unit> {
    override fun invoke(chessGun: ChessGunLayout) {
        if (viewModel.currentState().initGame) {
            chessGun.startGame(isWhite = viewModel.currentState().isMeWhite, settings = viewModel.currentState().gameSettings)
            chessGun.disableMoves()
            // Dismiss sets initGame back to false, so a repeat call won't restart the game.
            with(viewModel) { InvitationAction.Dismiss.onAction() }
        }
    }
}
