package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction

/**
 * Sends SubmitStep3 once per call; no field values travel with it.
 */
private class SubmitStep3Action(private val model: ResetPasswordViewModel) : () -> Unit {
    override fun invoke() {
        model.onAction(ResetPasswordAction.SubmitStep3)
    }
}
