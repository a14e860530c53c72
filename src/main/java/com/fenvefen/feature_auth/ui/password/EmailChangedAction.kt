/*
 * Text-change callback that wraps each new email TextData in an EmailChanged action and passes it
 * to the view model.
 */
package com.fenvefen.feature_auth.ui.password

import app.buttons.TextData
import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction

private class EmailChangedAction(private val model: ResetPasswordViewModel) :
    (TextData) -> Unit {
    override fun invoke(text: TextData) {
        model.onAction(ResetPasswordAction.EmailChanged(text))
    }
}
