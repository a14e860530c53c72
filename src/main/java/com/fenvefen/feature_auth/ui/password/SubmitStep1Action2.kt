package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction

/**
 * Sends the same SubmitStep1 intent as SubmitStep1Action, once per call.
 */
private class SubmitStep1Action2(private val model: ResetPasswordViewModel) : () -> Unit {
    override fun invoke() {
        model.onAction(ResetPasswordAction.SubmitStep1)
    }
}
