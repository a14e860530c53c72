/*
 * Asks the server whether the typed email can be used: run clears allValid, sends the current
 * email text through checkEmail, then either asks the view model to send the email code or writes
 * the server's message into the email field.
 */
package com.fenvefen.feature_auth.ui.signup

import app.support.OperationResult
import app.user.SignUpResultMapper
import com.fenvefen.core_rest.api.auth.models.body.EmailCheckBody
import com.fenvefen.feature_auth.ui.signup.SignUpContract.SignUpUiState as SignUpState

class CheckEmailCoroutine(val viewModel: SignUpViewModel) {
    object ResetStateReducer : Function1<SignUpState, SignUpState> {
        override fun invoke(p0: SignUpState) = p0.copy(
            allValid = false
        )
    }

    /**
     * Marks the email field invalid with the single error id -1 and shows the server message as
     * its text.
     */
    class SetErrorReducer(val message: String) : Function1<SignUpState, SignUpState> {
        override fun invoke(p0: SignUpState) = p0.copy(
            email = p0.email.copy(
                errors = listOf(-1),
                errorMessageText = message
            )
        )
    }

    suspend fun run() {
        viewModel.setState(
            ResetStateReducer
        )
        val context = viewModel.state.value.email.text
        val remoteDataSource = viewModel.userRepository.remoteDataSource
        when (
            val result = remoteDataSource.send(false, SignUpResultMapper) { remoteDataSource.api.checkEmail(EmailCheckBody(context)) }
        ) {
            is OperationResult.Success -> {
                // A success whose value is null does nothing, so no code is sent.
                result.value?.also {
                    // the address is free, so the verification code is sent next
                    viewModel.sendEmailCode()
                }
            }

            is OperationResult.Failure -> {
                viewModel.setState(
                    SetErrorReducer(result.message)
                )
            }
        }
    }
}
