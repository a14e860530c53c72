/*
 * Text-change callback that wraps each new confirm-password TextData in a ConfirmPasswordChanged
 * action and passes it to the view model.
 */
package com.fenvefen.feature_auth.ui.password

import app.buttons.TextData
import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction

private class ConfirmPasswordChangedAction(private val model: ResetPasswordViewModel) :
    (TextData) -> Unit {
    override fun invoke(text: TextData) {
        model.onAction(ResetPasswordAction.ConfirmPasswordChanged(text))
    }
}
