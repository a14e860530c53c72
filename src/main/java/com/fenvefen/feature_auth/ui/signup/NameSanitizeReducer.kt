/*
 * Applies an edited name to the sign-up state, stripping every character other than ASCII letters
 * and spaces and re-checking whether continue is allowed.
 */
package com.fenvefen.feature_auth.ui.signup

class NameSanitizeReducer(
    private val `$action`: SignUpContract.SignUpEvent,
    private val `$viewModel`: SignUpViewModel
) : Function1<SignUpContract.SignUpUiState, SignUpContract.SignUpUiState> {

        override fun invoke(p0: SignUpContract.SignUpUiState): SignUpContract.SignUpUiState {
        val rawName = (this.`$action` as SignUpContract.SignUpEvent.NameEditedEvent).value.text

        // For example "Ann-Marie 2" becomes "AnnMarie ", with the trailing space kept; accented
        // letters are removed too.
        val cleanedName = java.util.regex.Pattern.compile("[^A-Za-z ]")
            .matcher(rawName).replaceAll("")

        val fullNameValid = this.`$viewModel`.state.value.let {
            SignUpViewModel.isFormValid(cleanedName, it.email.text, it.selectedCountry)
        }

        return p0.copy(
            name = (this.`$action` as SignUpContract.SignUpEvent.NameEditedEvent).value.copy(text = cleanedName),
            isContinueEnabled = fullNameValid
        )
    }
}
