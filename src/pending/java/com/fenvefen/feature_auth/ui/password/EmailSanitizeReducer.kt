/*
 * Reducer for an EmailInput action that removes disallowed characters from the typed email, stores
 * the result and records whether it is a valid address.
 */
package com.fenvefen.feature_auth.ui.password

import android.util.Patterns
import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction
import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordState

private class EmailSanitizeReducer(
    private val action: ResetPasswordAction,
    private val viewModel: ResetPasswordViewModel
) : (ResetPasswordState) -> ResetPasswordState {

    override fun invoke(state: ResetPasswordState): ResetPasswordState {
        val input = action as ResetPasswordAction.EmailInput

        // Drop every character that may not appear in an email address
        val filtered = input.text.text.replace(
            Regex("[^A-Za-z0-9@.\\-_]"),
            ""
        )

        val text = input.text.copy(text = filtered)
        // Validity is judged on the filtered text, and blank text is never valid.
        val isValid = text.text.let {
            it.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(it).matches()
        }

        return state.copy(
            email = text,
            isEmailValid = isValid,
        )
    }

}
