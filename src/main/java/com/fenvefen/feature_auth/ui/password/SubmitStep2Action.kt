package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction

/**
 * Each invocation sends one SubmitStep2 intent; repeated taps send repeats.
 */
private class SubmitStep2Action(private val model: ResetPasswordViewModel) : () -> Unit {
    override fun invoke() {
        model.onAction(ResetPasswordAction.SubmitStep2)
    }
}
