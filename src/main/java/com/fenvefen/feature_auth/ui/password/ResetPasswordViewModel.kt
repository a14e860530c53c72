/*
 * Holds the reset flow's state machine: each `ResetPasswordAction` either updates a field in
 * `ResetPasswordState` or calls the user repository and then advances `step`. Field edits only
 * copy the new text and recompute the enable flags; validation runs only on submit, via each
 * field's `getErrorIndices`. Network calls run in `launch`ed coroutines, and the step changes only
 * after the repository call returns. Finishing the flow goes through `navigator`.
 */
package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.R
import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction
import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordState
import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordStep
import kotlinx.coroutines.Job
import navigation.CacheManager
import base.BaseViewModel
import app.user.UserRepository
import kotlin.coroutines.EmptyCoroutineContext

class ResetPasswordViewModel(
    val navigator: CacheManager,
    val userRepository: UserRepository
) : BaseViewModel<ResetPasswordAction, ResetPasswordState>(ResetPasswordState()) {

    /**
     * Cancelled when stepping back from code entry to email entry.
     */
    var pendingJob: Job? = null

    override fun ResetPasswordAction.onAction() {
        when (val action = this) {
            ResetPasswordAction.Close -> navigator.close()
            // STEP_1 closes the flow. STEP_2 cancels `pendingJob` before returning to email entry.
            // STEP_3 simply returns to code entry.
            ResetPasswordAction.Back -> when (state.value.step) {
                ResetPasswordStep.STEP_1 -> navigator.close()
                ResetPasswordStep.STEP_2 -> {
                    pendingJob?.cancel()
                    setState { copy(step = ResetPasswordStep.STEP_1) }
                }
                ResetPasswordStep.STEP_3 -> setState { copy(step = ResetPasswordStep.STEP_2) }
            }
            is ResetPasswordAction.EmailChanged -> setState {
                // `canContinue` follows blankness, so an email of "  " keeps Continue disabled.
                copy(email = email.copy(text = action.text.text), canContinue = action.text.text.isNotBlank())
            }
            ResetPasswordAction.SubmitStep1 -> {
                // An empty error list means the email passed every rule. Otherwise the indices are
                // stored on the field and no request is sent.
                val errors = state.value.email.getErrorIndices()
                if (errors.isEmpty()) {
                    // The step advances and the resend countdown starts only after `sendResetCode`
                    // returns.
                    launch(EmptyCoroutineContext) {
                        userRepository.sendResetCode(state.value.email.text)
                        setState { copy(step = ResetPasswordStep.STEP_2) }
                        startTimer(this@ResetPasswordViewModel)
                    }
                } else {
                    setState { copy(email = email.copy(errors = errors)) }
                }
            }
            is ResetPasswordAction.CodeChanged -> setState {
                copy(code = code.copy(text = action.text.text), confirmEnabled = action.text.text.isNotBlank())
            }
            ResetPasswordAction.SubmitStep2 -> {
                // A blank code is dropped silently, with no error shown.
                if (!state.value.code.text.isBlank()) {
                    val errors = state.value.code.getErrorIndices()
                    if (errors.isEmpty()) {
                        launch(EmptyCoroutineContext) {
                            // Advances to STEP_3 once `checkCode` returns.
                            userRepository.checkCode(state.value.email.text, state.value.code.text, false)
                            setState { copy(step = ResetPasswordStep.STEP_3) }
                        }
                    } else {
                        setState { copy(code = code.copy(errors = errors)) }
                    }
                }
            }
            // Resends the code for the same email and restarts the countdown, staying on STEP_2.
            ResetPasswordAction.ResendCode -> launch(EmptyCoroutineContext) {
                userRepository.sendResetCode(state.value.email.text)
                startTimer(this@ResetPasswordViewModel)
            }
            is ResetPasswordAction.PasswordChanged -> setState {
                copy(
                    password = password.copy(text = action.text.text),
                    passwordConfirmEnabled = bothFilled(action.text.text, confirmPassword.text)
                )
            }
            is ResetPasswordAction.ConfirmPasswordChanged -> setState {
                copy(
                    confirmPassword = confirmPassword.copy(text = action.text.text),
                    passwordConfirmEnabled = bothFilled(password.text, action.text.text)
                )
            }
            ResetPasswordAction.SubmitStep3 -> {
                if (bothFilled(state.value.password.text, state.value.confirmPassword.text)) {
                    val passwordErrors = state.value.password.getErrorIndices()
                    val confirmField = state.value.confirmPassword
                    val passwordsDiffer = { state.value.password.text != state.value.confirmPassword.text }
                    val confirmErrors = ArrayList<Int>()
                    // Only the first rule of the confirm field is evaluated, so `errorsData` must
                    // be non-empty; `first()` throws on an empty list. A true `predict` result
                    // counts as a failure and records that rule's `errorId`.
                    val rule = confirmField.errorsData.first()
                    if (rule.predict(confirmField.text)) {
                        confirmErrors.add(rule.errorId)
                    } else if (passwordsDiffer()) {
                        confirmErrors.add(R.string.confirm_password_error)
                    }
                    // The reset request is sent only when both error lists are empty. Otherwise
                    // both lists are written back, which also clears any errors from an earlier
                    // attempt.
                    if (passwordErrors.isEmpty() && confirmErrors.isEmpty()) {
                        launch(EmptyCoroutineContext) {
                            userRepository.resetPassword(
                                state.value.email.text,
                                state.value.code.text,
                                state.value.password.text
                            ).onSuccess {
                                // Runs only when `resetPassword` reports success. It passes the
                                // title and message resources to `navigator.update` with `isLast =
                                // false`.
                                navigator.update(R.string.reset_password, R.string.password_reset_success, isLast = false, tournamentName = "reset")
                            }
                        }
                    } else {
                        setState {
                            copy(
                                password = password.copy(errors = passwordErrors),
                                confirmPassword = confirmPassword.copy(errors = confirmErrors)
                            )
                        }
                    }
                }
            }
            ResetPasswordAction.Done -> navigator.finish()
        }
    }

    /**
     * Returns true only when neither string is blank; ("a", " ") gives false.
     */
    private fun bothFilled(first: String, second: String): Boolean {
        return !first.isBlank() && !second.isBlank()
    }
}
