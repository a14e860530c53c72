/*
 * Reducer for a PasswordChanged action that stores the new password. It recomputes passwordsMatch
 * with bothNotBlank, pairing the new text with the confirmation text from the view model's current
 * state rather than from the state argument.
 */
package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction
import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordState

private class PasswordUpdateReducer(
    private val action: ResetPasswordAction,
    private val viewModel: ResetPasswordViewModel
) : (ResetPasswordState) -> ResetPasswordState {

    override fun invoke(state: ResetPasswordState): ResetPasswordState {
        // Any other action type makes this cast throw ClassCastException.
        val changed = action as ResetPasswordAction.PasswordChanged
        val confirm = viewModel.state.value.confirmPassword.text
        return state.copy(
            password = changed.text,
            passwordsMatch = ResetPasswordViewModel.bothNotBlank(changed.text.text, confirm)
        )
    }
}
