/*
 * Produces the sign-in state after a password edit, storing the new password and deciding whether
 * continue is enabled.
 */
package com.fenvefen.feature_auth.ui.signin

import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent
import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInUiState

import android.util.Patterns

class EmailValidityReducer(
    private val `$viewModel`: SignInViewModel,
    private val `$action`: SignInEvent
) : Function1<SignInUiState, SignInUiState> {

    override fun invoke(p0: SignInUiState): SignInUiState {
        // Requires a PasswordChangedEvent; valid means a non-blank password plus a non-blank
        // email, taken from the view model's state, that matches Android's email pattern.
        val isValid = (`$action` as SignInEvent.PasswordChangedEvent).value.text.isNotBlank() &&
                `$viewModel`.state.value.email.text.isNotBlank() &&
                Patterns.EMAIL_ADDRESS.matcher(`$viewModel`.state.value.email.text).matches()

        return `$viewModel`.state.value.copy(
            password = `$action`.value,
            isContinueButtonEnabled = isValid
        )
    }
}
