/*
 * Builds a reducer that writes the given error lists into the password field and the confirmation
 * field. Other fields come from the state passed in. Both field values, though, are copied from
 * the view model's current state, so the result depends on both. For example, passwordErrors []
 * with confirmPasswordErrors [0] leaves only the confirmation field holding an error entry.
 */
package com.fenvefen.feature_auth.ui.password

class ValidationErrorsLambda(
    private val viewModel: ResetPasswordViewModel,
    private val passwordErrors: List<Int>,
    private val confirmPasswordErrors: List<Int>,
) : (ResetPasswordState) -> ResetPasswordState {
    override fun invoke(oldState: ResetPasswordState): ResetPasswordState = oldState.copy(
        password = viewModel.state.value.password.copy(errors = passwordErrors),
        confirmPassword = viewModel.state.value.confirmPassword.copy(errors = confirmPasswordErrors),
    )
}
