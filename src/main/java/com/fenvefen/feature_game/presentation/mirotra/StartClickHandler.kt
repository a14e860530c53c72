/*
 * Sends Start, which stores the colour and game settings in state and sets initGame.
 */
package com.fenvefen.feature_game.presentation.mirotra

internal class StartClickHandler(private val viewModel: FriendInvitationViewModel) : Function0<Unit> {
    override fun invoke() {
        with(viewModel) { InvitationAction.Start.onAction() }
    }
}
