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
import util.formatAsTimer
import util.launch

class SignUpViewModel(
    private val navigator: CacheManager,
    private val userRepository: UserRepository,
    private val countryRepository: CountryRepository,
) : BaseViewModel<SignUpContract.Action, SignUpContract.State>(SignUpContract.State()) {

    private var timerJob: Job? = null

    override fun SignUpContract.Action.onAction() {
        when (val action = this) {
            // BackStep depends on the current step; on STEP_1 it only clears isEmailSent and does
            // not change the step.
            SignUpContract.Action.BackStep -> when (state.value.step) {
                SignUpContract.Step.STEP_1 -> setState { copy(isEmailSent = false) }
                SignUpContract.Step.STEP_2 -> setState { copy(step = SignUpContract.Step.STEP_1) }
                SignUpContract.Step.STEP_3 -> setState(SetStepTwoReducer)
            }

            SignUpContract.Action.NextStep -> {
                // The name is trimmed first, so canSubmit and later requests read the trimmed
                // value.
                setState(NameTrimReducer(this@SignUpViewModel))

                if (
                    canSubmit(
                        name = state.value.name.value,
                        email = state.value.email.value,
                        country = state.value.country,
                    )
                ) {
                    val emailSuggestions = state.value.email.suggestions()

                    // The email check is launched only when there are no suggestions; otherwise
                    // the suggestions go into state and no request starts.
                    if (emailSuggestions.isEmpty()) {
                        launch(EmptyCoroutineContext, CheckEmailCoroutine(this@SignUpViewModel))
                    } else {
                        setState(SetEmailIdsReducer(this@SignUpViewModel, emailSuggestions))
                    }
                }
            }

            SignUpContract.Action.ResendCode -> resendCode()

            SignUpContract.Action.Noop -> Unit
            is SignUpContract.Action.NameEdited -> setState(NameSanitizeReducer(action, this@SignUpViewModel))
            is SignUpContract.Action.CountryPicked -> setState(CountrySelectedReducer(action, this@SignUpViewModel))
            is SignUpContract.Action.EmailEdited -> setState(SignUpEmailReducer(action, this@SignUpViewModel))
            SignUpContract.Action.ClearError -> setState(ClearErrorReducer)
            SignUpContract.Action.ResetForm -> setState(ResetFormReducer)
            is SignUpContract.Action.FieldOneEdited -> setState(SetFieldOneReducer(action, this@SignUpViewModel))
            is SignUpContract.Action.FieldTwoEdited -> setState(SetFieldTwoReducer(action, this@SignUpViewModel))
            SignUpContract.Action.SubmitSignUp -> {
                // Only blankness is tested here; the fieldTwo validators are not consulted before
                // signing up.
                if (canSignUp(state.value.fieldOne.value, state.value.fieldTwo.value)) {
                    signUp()
                }
            }

            is SignUpContract.Action.NameTyped -> setState(NameChangedReducer(action))
            SignUpContract.Action.CountryQueried -> {
                // A blank query changes nothing: no lookup and no state update.
                if (state.value.countrySearch.value.isNotBlank()) {
                    val countries = state.value.countrySearch.suggestions()

                    if (countries.isEmpty()) {
                        launch(EmptyCoroutineContext, CheckCodeCoroutine(this@SignUpViewModel))
                    } else {
                        setState(SetCountryCodesState(this@SignUpViewModel, countries))
                    }
                }
            }

            is SignUpContract.Action.FlagPicked -> setState(SetFlagReducer(action))
        }
    }

    /**
     * The step moves to STEP_2 before the request, so the screen switches whatever the result. On
     * failure the timer text is reset to "0:00" and no countdown starts.
     */
    internal fun sendEmailCode() {
        launch(EmptyCoroutineContext) {
            setState { copy(step = SignUpContract.Step.STEP_2) }

            userRepository
                .sendCode(state.value.email.value)
                .onSuccess {
                    setState { copy(isResending = false) }
                    startTimer()
                }
                .onFailure { setState { copy(isResending = false, timerText = "0:00") } }
        }
    }

    private fun resendCode() {
        launch(EmptyCoroutineContext) {
            // isResending stays true until the request finishes either way. On success the
            // countdown restarts from 300.
            setState { copy(isResending = true) }

            userRepository
                .resendCode(state.value.email.value)
                .onSuccess {
                    setState { copy(isResending = false) }
                    startTimer()
                }
                .onFailure { setState { copy(isResending = false) } }
        }
    }

    /**
     * The country id is null when no country is picked. The fourth argument is a fixed string. On
     * failure, navigation happens only when the error message is empty; other failures leave the
     * screen unchanged.
     */
    private fun signUp() {
        launch(EmptyCoroutineContext) {
            userRepository
                .signUp(
                    currentState.name.value,
                    currentState.country?.id,
                    currentState.fieldTwo.value,
                    "\u0427\u0442\u043e-\u0442\u043e \u043f\u043e\u0448\u043b\u043e \u043d\u0435 \u0442\u0430\u043a",
                )
                .onSuccess { navigator.onSignUpSuccess() }
                .onFailure { error -> if (error.message.isEmpty()) navigator.onSignUpFailure() }
        }
    }

    private fun startTimer() {
        // The previous countdown is cancelled so two loops never write timerText at once.
        timerJob?.cancel()
        // Counts down from 300 seconds, updating the timer text once per second.
        timerJob = launch(EmptyCoroutineContext) {
            var seconds = 300
            // The loop includes 0, so there are 301 updates, from 300 down to 0, about one per
            // second.
            while (seconds > -1) {
                setState { copy(timerText = seconds.formatAsTimer()) }
                seconds--
                delay(1000L)
            }
        }
    }

    /**
     * Countries are loaded once, when the view model is created.
     */
    init {
        launch(
            EmptyCoroutineContext,
            LoadCountriesCoroutine(this)
        )
    }

    private companion object {
        /**
         * All three are required, and the email must match Patterns.EMAIL_ADDRESS in full.
         */
        fun canSubmit(name: String, email: String, country: Country?): Boolean {
            return name.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches() && country != null
        }

        fun canSignUp(fieldOne: String, fieldTwo: String): Boolean {
            return fieldOne.isNotBlank() && fieldTwo.isNotBlank()
        }
    }
}
