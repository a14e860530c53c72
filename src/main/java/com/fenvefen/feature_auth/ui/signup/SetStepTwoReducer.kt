/*
 * Moves the sign-up flow to its second step, leaving all other state as it was.
 */
package com.fenvefen.feature_auth.ui.signup

object SetStepTwoReducer : Function1<SignUpContract.SignUpUiState, SignUpContract.SignUpUiState> {
    override fun invoke(p0: SignUpContract.SignUpUiState): SignUpContract.SignUpUiState {
        return p0.copy(step = SignUpContract.Step.STEP_2)
    }
}
