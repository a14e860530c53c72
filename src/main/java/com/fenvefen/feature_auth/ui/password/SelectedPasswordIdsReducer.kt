/*
 * Reducer that replaces the code field's error ids with selectedIds. It takes the code TextData
 * from the view model's current state, not from the state argument, and copies the other fields
 * from that argument.
 */
package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordState

private class SelectedPasswordIdsReducer(
    private val viewModel: ResetPasswordViewModel,
    private val selectedIds: List<Int>
) : (ResetPasswordState) -> ResetPasswordState {

    override fun invoke(state: ResetPasswordState): ResetPasswordState {

        val errorCode = viewModel.state.value.code

        return state.copy(
            code = errorCode.copy(errors = selectedIds)
        )
    }

}
