/*
 * Holds the sign-up screen's contract: the three steps of the flow, one immutable state snapshot
 * that the view model replaces through copy, and the set of events the screen can send. Validators
 * are plain String-to-Boolean lambdas that return true for bad input. They are attached through
 * ErrorData only to the default email and fieldTwo values, so any state built with fresh TextData
 * for those fields loses them. SignUpFlagAction extends SignUpEvent, so its Set case reaches the
 * same event handler as every other event.
 */
package com.fenvefen.feature_auth.ui.signup

import android.util.Patterns
import app.buttons.ErrorData
import app.buttons.TextData
import com.fenvefen.feature_auth.R
import com.fenvefen.rep_country.model.Country

object SignUpContract {

    // Validators return true when the input is invalid.
    private val invalidEmail: (String) -> Boolean = { !Patterns.EMAIL_ADDRESS.matcher(it).matches() }

    /**
     * A seven-character input such as "abc1234" is flagged, while any input of eight or more
     * characters passes.
     */
    private val tooShort: (String) -> Boolean = { it.length < 8 }

    /**
     * Both kinds of character are required: "abcdefgh" is flagged for having no digit, and
     * "12345678" is flagged for having no letter.
     */
    private val missingDigitOrLetter: (String) -> Boolean = { text ->
        !text.any { it.isDigit() } || !text.any { it.isLetter() }
    }

    /**
     * The view model moves forward from STEP_1 to STEP_2 when a code is sent, and from STEP_2 to
     * STEP_3 when the code is accepted. BackStep walks back through the same order.
     */
    enum class Step {
        STEP_1,
        STEP_2,
        STEP_3,
    }

    /**
     * Only email and fieldTwo carry validators. The timerText default matches the value set when
     * sending a code fails. country is the field that shows the name of selectedCountry; code is
     * the mailed code; isPlayerSelected is the newsletter switch.
     */
    data class SignUpUiState(
        val isLoading: Boolean = false,
        val isCountriesLoading: Boolean = false,
        val isResending: Boolean = false,
        val step: Step = Step.STEP_1,
        val name: TextData = TextData(),
        val nameInput: TextData = TextData(),
        val isNameFilled: Boolean = false,
        val countries: List<Country> = emptyList(),
        val email: TextData = TextData(errorsData = listOf(ErrorData(R.string.email_input_error, invalidEmail))),
        val country: TextData = TextData(),
        val selectedCountry: Country? = null,
        val isEmailSent: Boolean = false,
        val isPlayerSelected: Boolean = false,
        val fieldOne: TextData = TextData(),
        val fieldTwo: TextData = TextData(
            errorsData = listOf(
                ErrorData(R.string.password_must_over_8_chars, tooShort),
                ErrorData(R.string.password_must_has_number_and_letter, missingDigitOrLetter),
            )
        ),
        val code: TextData = TextData(),
        val isCountryPickerShown: Boolean = false,
        val timerText: String = "0:00",
        val isContinueEnabled: Boolean = false,
        val canProceed: Boolean = false,
        val allValid: Boolean = false,
    )

    /**
     * Each case is matched exhaustively in the view model's onAction. Object cases carry no data,
     * and class cases carry the new TextData or the chosen Country.
     */
    sealed interface SignUpEvent {
        data object BackStep : SignUpEvent
        data object NextStep : SignUpEvent
        data class FieldOneChangedEvent(val value: TextData) : SignUpEvent
        data class FieldTwoChangedEvent(val value: TextData) : SignUpEvent
        data class CountrySelectedEvent(val value: Country) : SignUpEvent
        data class EmailChangedEvent(val value: TextData) : SignUpEvent
        data object ClearError : SignUpEvent
        data object ResetForm : SignUpEvent
        data object Noop : SignUpEvent
        data object OnCountryClicked : SignUpEvent
        data class NameEditedEvent(val value: TextData) : SignUpEvent
        data object ResendCode : SignUpEvent
        data class CodeChangedEvent(val value: TextData) : SignUpEvent
        data object CheckCode : SignUpEvent
        data object SubmitSignUp : SignUpEvent
        data class NameChangedEvent(val value: TextData) : SignUpEvent
    }

    /**
     * Set is also a SignUpEvent, so it goes through the same handler and is passed whole to
     * SetFlagReducer.
     */
    sealed interface SignUpFlagAction : SignUpEvent {
        data class Set(val flag: Boolean) : SignUpFlagAction
    }
}
