/*
 * Copies the invite link through the fragment without checking state first.
 */
package com.fenvefen.feature_game.presentation.mirotra

internal class FragmentSendHandler(private val fragment: FriendInvitationFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.copyInviteLink()
    }
}
