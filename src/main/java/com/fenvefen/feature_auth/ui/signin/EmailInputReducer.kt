/*
 * Produces the sign-in state after an email edit by removing disallowed characters and recomputing
 * whether continue is enabled.
 */
package com.fenvefen.feature_auth.ui.signin

import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent
import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInUiState

import android.util.Patterns
import java.util.regex.Pattern

class EmailInputReducer(
    private val `$viewModel`: SignInViewModel,
    private val `$action`: SignInEvent
) : Function1<SignInUiState, SignInUiState> {

    override fun invoke(p0: SignInUiState): SignInUiState {
        // Expects the action to be an EmailChangedEvent; any other event fails this cast.
        val email = (this.`$action` as SignInEvent.EmailChangedEvent).value.text
        val sanitized = Pattern.compile("[^A-Za-z0-9@.\\-_]").matcher(email).replaceAll("")
        val sanitizedEmail = (this.`$action` as SignInEvent.EmailChangedEvent).value.copy(text = sanitized)

        val canContinue = sanitizedEmail.text.isNotBlank() &&
                Patterns.EMAIL_ADDRESS.matcher(sanitizedEmail.text).matches() &&
                p0.password.text.isNotBlank()

        // Copies the view model's current state rather than p0; p0 only supplies the password
        // checked above.
        return this.`$viewModel`.state.value.copy(
            email = sanitizedEmail,
            isContinueButtonEnabled = canContinue
        )
    }
}
