package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction

/**
 * Ignores any context; each call sends exactly one SubmitStep1 intent.
 */
private class SubmitStep1Action(private val model: ResetPasswordViewModel) : () -> Unit {
    override fun invoke() {
        model.onAction(ResetPasswordAction.SubmitStep1)
    }
}
