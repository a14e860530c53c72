/*
 * Extension on the view model that verifies the entered code in reset mode. It sets isLoading,
 * then sends the current email and code texts to verifyCode. On success it cancels any pending job
 * and applies StepThreeStateReducer with the verification; on failure it only clears isLoading.
 */
package com.fenvefen.feature_auth.ui.password

import app.support.OperationResult

private object CheckCodeCoroutine {
    suspend fun ResetPasswordViewModel.checkCode() {
        setState { copy(isLoading = true) }
        when (val code = userRepository.verifyCode(
            email = state.value.email.text,
            code = state.value.code.text,
            isResetFlow = true
        )) {
            is OperationResult.Success -> {
                code.doNullableIfSuccess { verification ->

                    pendingJob?.cancel()
                    setState(StepThreeStateReducer(verification))

                }
            }
            is OperationResult.Failure ->
                code.doNullableIfFailure {
                    setState { copy(isLoading = false) }

                }
        }
    }
}
