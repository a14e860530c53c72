/*
 * Returns the sign-up state with isLoading set to true and every other field unchanged.
 */
package com.fenvefen.feature_auth.ui.signup

object ClearErrorReducer : Function1<SignUpContract.SignUpUiState, SignUpContract.SignUpUiState> {
        override fun invoke(p0: SignUpContract.SignUpUiState): SignUpContract.SignUpUiState {
        return p0.copy(isLoading = true)
    }
}
