/*
 * Reducer that moves the reset-password state to step three, filling both inputs from the pair it
 * was built with.
 */
package com.fenvefen.feature_auth.ui.password

class StepThreeStateReducer(
    private val values: Pair<String, String>
) : (ResetPasswordContract.ResetPasswordState) -> ResetPasswordContract.ResetPasswordState {
    override fun invoke(currentState: ResetPasswordContract.ResetPasswordState): ResetPasswordContract.ResetPasswordState {
        // Pair order matters: first becomes the OTP input and second the new password; email field
        // focus is cleared.
        return currentState.copy(
            currentStep = ResetPasswordContract.ResetPasswordStep.STEP_3,
            emailTextFieldFocusState = false,
            otpInputContent = values.first,
            newPasswordInputContent = values.second,
        )
    }
}
