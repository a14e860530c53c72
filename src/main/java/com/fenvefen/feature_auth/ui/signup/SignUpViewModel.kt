/*
 * Runs the sign-up flow as a state machine over SignUpUiState. Every SignUpEvent enters onAction,
 * which changes state through setState, using either an inline copy or a reducer object, and
 * launches coroutines for repository calls. In STEP_1, NextStep trims and checks the name, email
 * and country, then either starts the email check or stores the email's error indices.
 * sendEmailCode moves to STEP_2 and starts the countdown, CheckCode verifies the code and moves to
 * STEP_3, and SubmitSignUp sends the password and leaves through the navigator. Sending and
 * resending share timerJob, so each new countdown cancels the one before it. Countries start
 * loading as soon as the view model is constructed.
 */
package com.fenvefen.feature_auth.ui.signup

import android.util.Patterns
import base.BaseViewModel
import com.fenvefen.rep_country.model.Country
import country.CountryRepository
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import navigation.CacheManager
import app.user.UserRepository
import com.fenvefen.feature_auth.ui.signup.SignUpContract.SignUpEvent
import com.fenvefen.feature_auth.ui.signup.SignUpContract.SignUpFlagAction
import com.fenvefen.feature_auth.ui.signup.SignUpContract.SignUpUiState

class SignUpViewModel(
    private val navigator: CacheManager,
    val userRepository: UserRepository,
    val countryRepository: CountryRepository,
) : BaseViewModel<SignUpEvent, SignUpUiState>(SignUpUiState()) {

    /**
     * Holds the running countdown so that startTimer can cancel it before starting another. It
     * stays null until the first successful send or resend.
     */
    private var timerJob: Job? = null

    override fun SignUpEvent.onAction() {
        when (val action = this) {
            SignUpEvent.BackStep -> when (state.value.step) {
                // In STEP_1 the step itself does not change; this branch only clears isEmailSent.
                SignUpContract.Step.STEP_1 -> setState { copy(isEmailSent = false) }
                SignUpContract.Step.STEP_2 -> setState { copy(step = SignUpContract.Step.STEP_1) }
                SignUpContract.Step.STEP_3 -> setState(SetStepTwoReducer)
            }

            SignUpEvent.NextStep -> {
                // The name is trimmed first, so the check below reads the trimmed text. A name
                // made only of spaces fails isNotBlank.
                setState(NameTrimReducer(this@SignUpViewModel))

                // If the form is invalid, the event changes nothing beyond the trim, and no error
                // is recorded.
                if (
                    isFormValid(
                        name = state.value.name.text,
                        email = state.value.email.text,
                        country = state.value.selectedCountry,
                    )
                ) {
                    // An empty list lets the email check run. A non-empty list is stored through
                    // SetEmailIdsReducer, and no request is made.
                    val emailSuggestions = state.value.email.getErrorIndices()

                    if (emailSuggestions.isEmpty()) {
                        launch { CheckEmailCoroutine(this@SignUpViewModel).run() }
                    } else {
                        setState(SetEmailIdsReducer(this@SignUpViewModel, emailSuggestions))
                    }
                }
            }

            SignUpEvent.ResendCode -> resendCode()
            is SignUpEvent.CodeChangedEvent -> setState { copy(code = action.value) }

            SignUpEvent.Noop -> Unit
            SignUpEvent.OnCountryClicked -> setState { copy(isCountryPickerShown = true) }
            is SignUpEvent.NameEditedEvent -> setState(NameSanitizeReducer(action, this@SignUpViewModel))
            is SignUpEvent.CountrySelectedEvent -> setState(CountrySelectedReducer(action, this@SignUpViewModel))
            is SignUpEvent.EmailChangedEvent -> setState(SignUpEmailReducer(this@SignUpViewModel, action))
            SignUpEvent.ClearError -> setState(ClearErrorReducer)
            SignUpEvent.ResetForm -> setState(ResetFormReducer)
            is SignUpEvent.FieldOneChangedEvent -> setState(SetFieldOneReducer(action, this@SignUpViewModel))
            is SignUpEvent.FieldTwoChangedEvent -> setState(SetFieldTwoReducer(action, this@SignUpViewModel))
            SignUpEvent.SubmitSignUp -> {
                // Only non-blankness is checked here, so "a" and "b" pass. The fieldTwo validators
                // are not consulted at this point.
                if (isFieldPairValid(state.value.fieldOne.text, state.value.fieldTwo.text)) {
                    signUp()
                }
            }

            is SignUpEvent.NameChangedEvent -> setState(NameChangedReducer(action))
            SignUpEvent.CheckCode -> {
                // A blank code changes nothing: no check and no state update.
                if (state.value.code.text.isNotBlank()) {
                    // Any indices returned are stored on the code field instead of calling the
                    // server.
                    val errors = state.value.code.getErrorIndices()

                    if (errors.isEmpty()) {
                        launch { checkCode() }
                    } else {
                        setState { copy(code = code.copy(errors = errors)) }
                    }
                }
            }

            is SignUpFlagAction.Set -> setState(SetFlagReducer(action))
        }
    }

    /**
     * The step switches to STEP_2 before the request is made, so the code screen appears even if
     * sending fails. On failure timerText resets to "0:00" and no countdown starts.
     */
    internal fun sendEmailCode() {
        launch(EmptyCoroutineContext) {
            setState { copy(step = SignUpContract.Step.STEP_2) }

            userRepository
                .sendCode(state.value.email.text)
                .onSuccess {
                    setState { copy(isResending = false) }
                    startTimer()
                }
                .onFailure { setState { copy(isResending = false, timerText = "0:00") } }
        }
    }

    /**
     * The mailed code signs the new account in (the newsletter choice goes with it); the password
     * step follows. A wrong code is shown on the code field.
     */
    private suspend fun checkCode() {
        // On failure, errors becomes listOf(-1) and the exception's message becomes the field's
        // error text. On success, only the step changes.
        userRepository
            .checkCode(state.value.email.text, state.value.code.text, state.value.isPlayerSelected)
            .onSuccess { setState { copy(step = SignUpContract.Step.STEP_3) } }
            .onFailure { error -> setState { copy(code = code.copy(errors = listOf(-1), errorMessageText = error.message)) } }
    }

    /**
     * isResending is set before the call and cleared in both outcomes. A successful resend
     * restarts the countdown from "5:00".
     */
    private fun resendCode() {
        launch(EmptyCoroutineContext) {
            setState { copy(isResending = true) }

            userRepository
                .resendCode(state.value.email.text)
                .onSuccess {
                    setState { copy(isResending = false) }
                    startTimer()
                }
                .onFailure { setState { copy(isResending = false) } }
        }
    }

    private fun signUp() {
        launch(EmptyCoroutineContext) {
            // Sends the trimmed name, the selected country's id (null if no country is selected)
            // and the fieldTwo text; fieldOne is not sent. Success finishes through the navigator,
            // while failure closes only when the error message is empty and otherwise leaves state
            // as it is.
            userRepository
                .signUpWithCreatedPassword(
                    currentState().name.text,
                    currentState().selectedCountry?.id,
                    currentState().fieldTwo.text,
                    "\u0427\u0442\u043e-\u0442\u043e \u043f\u043e\u0448\u043b\u043e \u043d\u0435 \u0442\u0430\u043a",
                )
                .onSuccess { navigator.finish() }
                .onFailure { error -> if (error.message.isEmpty()) navigator.close() }
        }
    }

    private fun startTimer() {
        timerJob?.cancel()
        // Counts down from 300 seconds, updating the timer text once per second.
        timerJob = launch(EmptyCoroutineContext) {
            // The loop runs down to and including 0: 300 shows "5:00", 65 shows "1:05", and 0
            // shows "0:00". That makes 301 updates about a second apart.
            var seconds = 300
            while (seconds > -1) {
                setState { copy(timerText = "%d:%02d".format(seconds / 60, seconds % 60)) }
                seconds--
                delay(1000L)
            }
        }
    }

    init {
        // Loading starts on construction, so the list may still be empty when the first events
        // arrive.
        launch { loadCountries() }
    }

    companion object {
        fun isFormValid(name: String, email: String, country: Country?): Boolean {
            return name.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches() && country != null
        }

        fun isFieldPairValid(fieldOne: String, fieldTwo: String): Boolean {
            return fieldOne.isNotBlank() && fieldTwo.isNotBlank()
        }
    }
}
