/*
 * Applies a country choice to the sign-up state: the country field shows the country's name with
 * its errors cleared, and continue is re-evaluated.
 */
package com.fenvefen.feature_auth.ui.signup

class CountrySelectedReducer(
    private val `$action`: SignUpContract.SignUpEvent,
    private val `$viewModel`: SignUpViewModel
) : Function1<SignUpContract.SignUpUiState, SignUpContract.SignUpUiState> {

        override fun invoke(p0: SignUpContract.SignUpUiState): SignUpContract.SignUpUiState {
        // Expects a CountrySelectedEvent; any other event fails this cast.
        val country = (this.`$action` as SignUpContract.SignUpEvent.CountrySelectedEvent).value

        val updatedCountry = p0.country.copy(text = country.name, errors = emptyList())

        // Validity combines name and email from the view model's current state with the newly
        // chosen country, passed directly from the event.
        val canSubmit = this.`$viewModel`.state.value.let {
            SignUpViewModel.isFormValid(
                it.name.text, it.email.text,
                (this.`$action` as SignUpContract.SignUpEvent.CountrySelectedEvent).value
            )
        }

        // Selecting a country also switches loading off and closes the picker.
        return p0.copy(
            isCountryPickerShown = false,
            selectedCountry = country,
            country = updatedCountry,
            isContinueEnabled = canSubmit,
            isLoading = false
        )
    }
}
