/*
 * Replaces the name with the view model's current name, trimmed at both ends, so "  Ann " becomes
 * "Ann".
 */
package com.fenvefen.feature_auth.ui.signup

class NameTrimReducer(private val `$viewModel`: SignUpViewModel) : Function1<SignUpContract.SignUpUiState, SignUpContract.SignUpUiState> {
        override fun invoke(p0: SignUpContract.SignUpUiState): SignUpContract.SignUpUiState {
        return p0.copy(name = this.`$viewModel`.state.value.name.copy(text = this.`$viewModel`.state.value.name.text.trim()))
    }
}
