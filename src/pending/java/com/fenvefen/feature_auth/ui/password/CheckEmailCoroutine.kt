/*
 * Extension on the view model that checks the entered email before step two. It sets isLoading
 * before calling the repository. On success it applies StepTwoStateReducer and starts sendCode in
 * a separate coroutine, so this call does not wait for the code to be sent. On failure it only
 * clears isLoading.
 */
package com.fenvefen.feature_auth.ui.password

import app.support.OperationResult
import kotlin.coroutines.EmptyCoroutineContext

private object CheckEmailCoroutine {
    suspend fun ResetPasswordViewModel.checkEmail() {
        setState { copy(isLoading = true) }
        val email = state.value.email

        when(val checked = userRepository.checkEmail(
            email = email.text
        )) {
            is OperationResult.Success -> {
                checked.doNullableIfSuccess {
                    setState(StepTwoStateReducer)
                    launch(EmptyCoroutineContext) {
                        sendCode()
                    }
                }
            }

            is OperationResult.Failure -> {
                checked.doNullableIfFailure {
                    setState { copy(isLoading = false) }
                }
            }
        }
    }
}
