package com.fenvefen.feature_auth.ui.signup

import android.util.Patterns
import com.fenvefen.rep_country.model.Country

object SignUpContract {

    // Validators return true when the input is invalid.
    private val invalidEmail: (String) -> Boolean = { !Patterns.EMAIL_ADDRESS.matcher(it).matches() }

    /**
     * Fewer than 8 characters is invalid; a 7-character input fails and an 8-character one passes.
     */
    private val tooShort: (String) -> Boolean = { it.length < 8 }

    /**
     * At least one digit and one letter are needed; "abcdefgh" fails, "abcdefg1" passes. The
     * checks are Unicode-aware.
     */
    private val missingDigitOrLetter: (String) -> Boolean = { text ->
        !text.any { it.isDigit() } || !text.any { it.isLetter() }
    }

    enum class Step {
        STEP_1,
        STEP_2,
        STEP_3,
    }

    /**
     * Only email and fieldTwo carry validators. The timerText default matches the value set when
     * sending a code fails.
     */
    data class State(
        val isLoading: Boolean = false,
        val isCountriesLoading: Boolean = false,
        val isSendingCode: Boolean = false,
        val isResending: Boolean = false,
        val step: Step = Step.STEP_1,
        val name: InputField = InputField(),
        val countryList: List<Country> = emptyList(),
        val email: InputField = InputField(validators = listOf(invalidEmail)),
        val country: Country? = null,
        val isEmailSent: Boolean = false,
        val flagCode: String? = null,
        val fieldOne: InputField = InputField(),
        val fieldTwo: InputField = InputField(validators = listOf(tooShort, missingDigitOrLetter)),
        val countrySearch: InputField = InputField(),
        val isCountryPickerShown: Boolean = false,
        val timerText: String = "0:00",
        val isSignUpEnabled: Boolean = false,
    )

    sealed interface Action {
        data object BackStep : Action
        data object NextStep : Action
        data class FieldOneEdited(val input: String) : Action
        data class FieldTwoEdited(val input: String) : Action
        data class CountryPicked(val country: Country?) : Action
        data class EmailEdited(val input: String) : Action
        data object ClearError : Action
        data object ResetForm : Action
        data object Noop : Action
        data class NameEdited(val input: String) : Action
        data object ResendCode : Action
        data object CountryQueried : Action
        data object SubmitSignUp : Action
        data class NameTyped(val input: String) : Action
        data class FlagPicked(val code: String) : Action
    }
}
