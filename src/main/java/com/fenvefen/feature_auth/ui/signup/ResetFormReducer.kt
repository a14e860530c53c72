/*
 * Returns the sign-up state with isLoading set to false, everything else unchanged.
 */
package com.fenvefen.feature_auth.ui.signup

object ResetFormReducer : Function1<SignUpContract.SignUpUiState, SignUpContract.SignUpUiState> {
        override fun invoke(p0: SignUpContract.SignUpUiState): SignUpContract.SignUpUiState {
        return p0.copy(isLoading = false)
    }
}
