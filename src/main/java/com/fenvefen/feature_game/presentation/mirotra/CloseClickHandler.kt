/*
 * Sends Close to the view model, which navigates back from the invitation screen.
 */
package com.fenvefen.feature_game.presentation.mirotra

internal class CloseClickHandler(private val viewModel: FriendInvitationViewModel) : Function0<Unit> {
    override fun invoke() {
        with(viewModel) { InvitationAction.Close.onAction() }
    }
}
