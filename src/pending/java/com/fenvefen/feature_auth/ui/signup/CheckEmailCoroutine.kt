package com.fenvefen.feature_auth.ui.signup

import com.fenvefen.feature_auth.ui.signup.SignUpContract.SignUpState
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import requests.UserRequestBlock
import result.RestResult
import app.user.SignUpResultMapper

class CheckEmailCoroutine(val viewModel: SignUpViewModel) {
    object ResetStateReducer : Function1<SignUpState, SignUpState> {
        override fun invoke(p0: SignUpState) = p0.copy(
            allValid = false
        )
    }

    class SetErrorReducer(val message: String) : Function1<SignUpState, SignUpState> {
        override fun invoke(p0: SignUpState) = p0.copy(
            emailTextField = p0.emailTextField.copy(
                error = listOf(-1),
                errorMessageText = message
            )
        )
    }

    /**
     * allValid is cleared before the server check, so it stays false while the request runs and
     * after an error.
     */
    suspend fun run() {
        viewModel.setState(
            ResetStateReducer
        )
        val context = viewModel.stateFlow.value.emailTextField.text
        val action = UserRequestBlock(1, viewModel.userRepository, context)
        when (
            val result = viewModel.userRepository.restDataSource.send(false, SignUpResultMapper.instance, action)
        ) {
            is RestResult.Success -> {
                // A success with a null value sends no code and leaves the field's error state as
                // it was.
                result.value?.also {
                    // the address is free, so the verification code is sent next
                    viewModel.launch(
                        EmptyCoroutineContext,
                        block = SendEmailCodeAction(
                            viewModel,
                            null
                        )
                    )
                }
            }

            is RestResult.Error -> {
                // Any earlier error ids on the email field are replaced by the single -1 entry,
                // not merged.
                viewModel.setState(
                    SetErrorReducer(result.message)
                )
            }
        }
    }
}
