/*
 * Moves the reset-password state to its second step; copy changes only currentStep, so every other
 * field keeps its value.
 */
package com.fenvefen.feature_auth.ui.password

object StepTwoStateReducer : (ResetPasswordContract.ResetPasswordState) -> ResetPasswordContract.ResetPasswordState {
    override fun invoke(currentState: ResetPasswordContract.ResetPasswordState): ResetPasswordContract.ResetPasswordState {
        return currentState.copy(
            currentStep = ResetPasswordContract.ResetPasswordStep.STEP_2,
        )
    }
}
