/*
 * Reducer for a ConfirmPasswordChanged action that stores the new confirmation text. It recomputes
 * passwordsMatch with bothNotBlank, pairing the new text with the password from the view model's
 * current state rather than from the state argument.
 */
package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction
import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordState

private class CodeUpdateReducer(
    private val action: ResetPasswordAction,
    private val viewModel: ResetPasswordViewModel
) : (ResetPasswordState) -> ResetPasswordState {

    override fun invoke(state: ResetPasswordState): ResetPasswordState {
        // Any other action type makes this cast throw ClassCastException.
        val changed = action as ResetPasswordAction.ConfirmPasswordChanged
        val pwd = viewModel.state.value.password.text
        return state.copy(
            confirmPassword = changed.text,
            passwordsMatch = ResetPasswordViewModel.bothNotBlank(pwd, changed.text.text)
        )
    }
}
