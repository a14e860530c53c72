/*
 * Reducer for an EmailChanged action that stores the new email and allows continuing only while
 * its text is not blank.
 */
package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction
import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordState

private class EmailUpdateReducer(
    private val action: ResetPasswordAction
) : (ResetPasswordState) -> ResetPasswordState {

    override fun invoke(state: ResetPasswordState): ResetPasswordState {
        // Any action other than EmailChanged makes this cast throw ClassCastException.
        val changed = action as ResetPasswordAction.EmailChanged

        return state.copy(
            email = changed.text,
            canContinue = changed.text.text.isNotBlank()
        )
    }
}
