/*
 * Runs sign-in: marks the state loading, sends the current email and password to the user
 * repository, and on success clears game data then navigates home, or on failure records the
 * message on the email field.
 */
package com.fenvefen.feature_auth.ui.signin

import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent
import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInUiState

import app.support.OperationResult

internal suspend fun SignInViewModel.signIn() {
    setState(reducer = SetLoadingReducer)
    val email = this.state.value.email.text
    val password = state.value.password.text
    val result = this.userRepository.signIn(
        username = email,
        password = password
    )
    if (result is OperationResult.Success) {
        // A success carrying a null value ends here without clearing data or navigating.
        result.value ?: return
        this.gameRepository.clearAllGameData()
        this.navigator.navigateToHome()
    }
    if (result !is OperationResult.Failure) {
        return
    }
    val message = result.message
    setState(reducer = SetErrorReducer(message))
}

object SetLoadingReducer : Function1<SignInUiState, SignInUiState> {
    override fun invoke(p0: SignInUiState): SignInUiState {
        return p0.copy(isLoading = true)
    }
}

/**
 * Stops loading and puts a single-entry error list and the message on the email field; the
 * password field is untouched.
 */
class SetErrorReducer(private val `$message`: String) : Function1<SignInUiState, SignInUiState> {
    override fun invoke(p0: SignInUiState): SignInUiState {
        return p0.copy(
            isLoading = false,
            email = p0.email.copy(
                errors = listOf(-1),
                errorMessageText = `$message`
            )
        )
    }
}
