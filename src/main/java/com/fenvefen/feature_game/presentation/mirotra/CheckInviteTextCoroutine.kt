/*
 * Copies the invite link through the fragment, but only when the view model's state holds a
 * non-empty game link.
 */
package com.fenvefen.feature_game.presentation.mirotra

internal class CheckInviteTextCoroutine(private val viewModel: FriendInvitationViewModel, private val fragment: FriendInvitationFragment) {
    suspend operator fun invoke() {
        if (viewModel.currentState().gameLink.isNotEmpty()) {
            fragment.copyInviteLink()
        }
    }
}
