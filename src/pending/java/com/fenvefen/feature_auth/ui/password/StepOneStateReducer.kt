/*
 * Moves the reset-password state back to its first step; copy changes only currentStep, so entered
 * inputs and other fields are kept.
 */
package com.fenvefen.feature_auth.ui.password

object StepOneStateReducer : (ResetPasswordContract.ResetPasswordState) -> ResetPasswordContract.ResetPasswordState {
    override fun invoke(currentState: ResetPasswordContract.ResetPasswordState): ResetPasswordContract.ResetPasswordState {
        return currentState.copy(
            currentStep = ResetPasswordContract.ResetPasswordStep.STEP_1,
        )
    }
}
