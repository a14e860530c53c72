/*
 * Reducer that replaces the email's error ids with selectedIds. It takes the email TextData from
 * the view model's current state, not from the state argument, and copies the other fields from
 * that argument.
 */
package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordState

private class SelectedEmailIdsReducer(
    private val viewModel: ResetPasswordViewModel,
    private val selectedIds: List<Int>
) : (ResetPasswordState) -> ResetPasswordState {

    override fun invoke(state: ResetPasswordState): ResetPasswordState {

        val errorEmail = viewModel.state.value.email

        return state.copy(
            email = errorEmail.copy(errors = selectedIds)
        )
    }

}
