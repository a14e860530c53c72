/*
 * Applies an email edit to the sign-up state, removing disallowed characters and deciding whether
 * continue is enabled.
 */
package com.fenvefen.feature_auth.ui.signup

import java.util.regex.Pattern

class SignUpEmailReducer(
    private val `$viewModel`: SignUpViewModel,
    private val `$action`: SignUpContract.SignUpEvent
) : Function1<SignUpContract.SignUpUiState, SignUpContract.SignUpUiState> {

        override fun invoke(p0: SignUpContract.SignUpUiState): SignUpContract.SignUpUiState {
        val rawEmail = (`$action` as SignUpContract.SignUpEvent.EmailChangedEvent).value.text

        val cleaned = Pattern.compile("[^A-Za-z0-9@.\\-_]")
            .matcher(rawEmail).replaceAll("")

        val finalEmail = (`$action` as SignUpContract.SignUpEvent.EmailChangedEvent).value.copy(text = cleaned)

        // Continue needs a non-empty cleaned email with no errors on the event's value; only then
        // is the form checked with the view model's name and selected country.
        val canSubmit = finalEmail.text.isNotEmpty() && finalEmail.errors.isEmpty() &&
                `$viewModel`.state.value.let {
                    SignUpViewModel.isFormValid(it.name.text, finalEmail.text, it.selectedCountry)
                }

        return p0.copy(
            email = finalEmail,
            isContinueEnabled = canSubmit
        )
    }
}
