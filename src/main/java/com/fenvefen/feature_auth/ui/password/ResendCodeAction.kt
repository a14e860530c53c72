/*
 * Zero-argument callback that sends the ResendCode action to the view model on each call.
 */
package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction

private class ResendCodeAction(private val model: ResetPasswordViewModel) : () -> Unit {
    override fun invoke() {
        model.onAction(ResetPasswordAction.ResendCode)
    }
}
