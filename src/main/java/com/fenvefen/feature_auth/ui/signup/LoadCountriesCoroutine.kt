/*
 * Fetches countries from the repository and, on success with a non-null list, stores them and
 * clears the countries-loading flag.
 */
package com.fenvefen.feature_auth.ui.signup

import app.support.OperationResult
import com.fenvefen.rep_country.model.Country

suspend fun SignUpViewModel.loadCountries() {
    val result = this.countryRepository.getCountries()
    // A failure or a null list returns without touching state, so isCountriesLoading keeps its
    // previous value.
    if (result !is OperationResult.Success) {
        return
    }
    val countryList = result.value ?: return
    setState(reducer = SetCountriesReducer(countryList))
}

class SetCountriesReducer(private val `$countryList`: List<Country>) : Function1<SignUpContract.SignUpUiState, SignUpContract.SignUpUiState> {
    override fun invoke(p0: SignUpContract.SignUpUiState): SignUpContract.SignUpUiState {
        return p0.copy(isCountriesLoading = false, countries = this.`$countryList`)
    }
}
