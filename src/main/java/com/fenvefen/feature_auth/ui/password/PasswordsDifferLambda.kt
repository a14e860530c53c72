/*
 * Returns true when the reset form's password text and confirmation text differ, reading the view
 * model's current state on each call.
 */
package com.fenvefen.feature_auth.ui.password

class PasswordsDifferLambda(
    private val viewModel: ResetPasswordViewModel,
) : () -> Boolean {
    override fun invoke(): Boolean =
        viewModel.state.value.password.text !=
            viewModel.state.value.confirmPassword.text
}
