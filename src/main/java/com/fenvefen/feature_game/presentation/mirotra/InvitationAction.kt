/*
 * Lists the events the invitation screen sends to its view model; only PhotoReady carries data, an
 * ImageBitmap.
 */
package com.fenvefen.feature_game.presentation.mirotra

import androidx.compose.ui.graphics.ImageBitmap

internal sealed class InvitationAction {

    object Dismiss : InvitationAction()
    object Ignore : InvitationAction()
    object Close : InvitationAction()
    object Start : InvitationAction()
    /**
     * The view model handles this by running Close.
     */
    object CloseClicked : InvitationAction()
    object Shared : InvitationAction()
    class PhotoReady(val photo: ImageBitmap) : InvitationAction()
}
