/*
 * Defines the screen's three steps, the actions the UI sends to the view model, and one immutable
 * state that reducers replace through copy. The email, password and confirmation fields carry
 * ErrorData entries. Each entry pairs a string resource with one of the predicates below, and each
 * predicate returns true when the text breaks its rule.
 */
package com.fenvefen.feature_auth.ui.password

import app.buttons.ErrorData
import app.buttons.TextData
import com.fenvefen.feature_auth.R

import android.util.Patterns

/**
 * True when the whole string fails Patterns.EMAIL_ADDRESS, because matches() tests the full text
 * rather than a substring.
 */
private object EmailInvalidPredicate : (String) -> Boolean {
    override fun invoke(email: String): Boolean =
        !Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

/**
 * True below 8 characters, so "abc1234" (7 characters) gives true and "abc12345" (8 characters)
 * gives false.
 */
private object PasswordTooShortPredicate : (String) -> Boolean {
    override fun invoke(password: String): Boolean =
        password.length < 8
}

/**
 * True unless the text has at least one digit and at least one letter, so "12345678" gives true,
 * "abcd1234" gives false and an empty string gives true.
 */
private object LacksDigitOrLetterPredicate : (String) -> Boolean {
    override fun invoke(password: String): Boolean =
        !password.any { it.isDigit() } || !password.any { it.isLetter() }
}

/** The reset screen: an email, then the mailed code, then the new password twice. */
object ResetPasswordContract {
    enum class ResetPasswordStep { STEP_1, STEP_2, STEP_3 }

    sealed interface ResetPasswordAction {
        object Close : ResetPasswordAction
        object Back : ResetPasswordAction
        data class EmailChanged(val text: TextData) : ResetPasswordAction
        object SubmitStep1 : ResetPasswordAction
        data class CodeChanged(val text: TextData) : ResetPasswordAction
        object SubmitStep2 : ResetPasswordAction
        object ResendCode : ResetPasswordAction
        data class PasswordChanged(val text: TextData) : ResetPasswordAction
        data class ConfirmPasswordChanged(val text: TextData) : ResetPasswordAction
        object SubmitStep3 : ResetPasswordAction
        object Done : ResetPasswordAction
    }

    /**
     * The defaults describe a fresh screen: STEP_1, empty inputs, all three enable flags false and
     * no loading.
     */
    data class ResetPasswordState(
        val step: ResetPasswordStep = ResetPasswordStep.STEP_1,
        val email: TextData = TextData(errorsData = listOf(ErrorData(R.string.email_input_error, EmailInvalidPredicate))),
        val code: TextData = TextData(),
        val password: TextData = TextData(
            errorsData = listOf(
                ErrorData(R.string.password_must_over_8_chars, PasswordTooShortPredicate),
                ErrorData(R.string.password_must_has_number_and_letter, LacksDigitOrLetterPredicate),
            )
        ),
        val confirmPassword: TextData = TextData(errorsData = listOf(ErrorData(R.string.password_must_over_8_chars, PasswordTooShortPredicate))),
        val canContinue: Boolean = false,
        val confirmEnabled: Boolean = false,
        val passwordConfirmEnabled: Boolean = false,
        val isLoading: Boolean = false,
        // the wait before the code may be sent again
        val timer: String = "0:00",
    )
}

