package com.fenvefen.feature_game.presentation.mirotra

/**
 * Actions handled by FriendInvitationViewModel; Ignore leaves state unchanged.
 */
internal sealed class InvitationAction {

    object Dismiss : InvitationAction()
    object Ignore : InvitationAction()
    object Close : InvitationAction()
    object Start : InvitationAction()
}
