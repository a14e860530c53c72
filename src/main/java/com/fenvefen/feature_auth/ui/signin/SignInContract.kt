/*
 * Defines the events the sign-in screen sends to SignInViewModel and the immutable state it
 * renders. Events that carry a TextData replace a field's input through reducers. The object
 * events either navigate or, for ContinueEvent, start the sign-in attempt.
 */
package com.fenvefen.feature_auth.ui.signin

import app.buttons.ErrorData
import app.buttons.TextData
import com.fenvefen.feature_auth.R

object SignInContract {

    sealed class SignInEvent {

        data class EmailChangedEvent(val value: TextData) : SignInEvent()

        object ForgotPasswordEvent : SignInEvent()

        data class PasswordChangedEvent(val value: TextData) : SignInEvent()

        object BackEvent : SignInEvent()

        object ContinueEvent : SignInEvent()

        object SignUpEvent : SignInEvent()

        object DismissEvent : SignInEvent()
    }

    /**
     * The defaults give an empty form that is not loading and has Continue disabled.
     * googleClientResId stays 0 until the view model's init block sets it.
     */
    data class SignInUiState(
        val isLoading: Boolean = false,
        val email: TextData = TextData(errorsData = emailValidators),
        val password: TextData = TextData(),
        val isContinueButtonEnabled: Boolean = false,
        val googleClientResId: Int = 0,
    )

    /**
     * Each state built with the default email field gets this format check. Its string resource is
     * attached to that check.
     */
    val emailValidators = listOf(
        ErrorData(
            R.string.email_input_error,
            EmailValidationLambda,
        ),
    )
}
