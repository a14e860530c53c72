package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction

/**
 * Behaves like SubmitStep2Action, sending one SubmitStep2 intent per call.
 */
private class SubmitStep2ActionAlt(private val model: ResetPasswordViewModel) : () -> Unit {
    override fun invoke() {
        model.onAction(ResetPasswordAction.SubmitStep2)
    }
}
