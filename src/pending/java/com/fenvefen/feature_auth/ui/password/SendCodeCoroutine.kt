/*
 * Requests a reset code for the text typed into emailInput and sets loading on while the call
 * runs. On success it stops loading and replaces any running countdown with a new
 * StartTimerCoroutine held in pendingJob. On failure it stops loading and sets the timer text to
 * 0:00.
 */
package com.fenvefen.feature_auth.ui.password

/**
 * Sends email verification code request.
 */
class SendCodeCoroutine(
    private val model: ResetPasswordViewModel,
) {
    suspend fun run() {
        model.setState(SendCodeStartLambda)
        val email = model.state.value.emailInput.text
        model.userRepository.sendResetCode(email).onSuccess {
            model.setState(SendCodeSuccessLambda)
            // Cancelling the old job first keeps only one countdown running when a code is
            // requested again.
            model.pendingJob?.cancel()
            model.pendingJob = model.launch {
                StartTimerCoroutine(model).run()
            }
        }.onFailure {
            model.setState(SendCodeTimerLambda)
        }
    }
}
