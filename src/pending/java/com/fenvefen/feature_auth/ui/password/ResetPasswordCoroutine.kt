/*
 * Runs the final reset step. It marks state as loading, then reads the email, the code and the new
 * password text from state and calls the repository. On success it shows a single-button callback
 * dialog keyed "reset". On failure it clears the loading flag.
 */
package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.R

/**
 * Sends request to reset password.
 */
class ResetPasswordCoroutine(
    private val model: ResetPasswordViewModel,
) {
    suspend fun run() {
        // Loading is set before the state is read. On success it is left on, since only the
        // failure branch clears it.
        model.setState(SetLoadingTrueLambda)
        val email = model.state.value.email
        val code = model.state.value.code
        val password = model.state.value.password.text
        model.userRepository.resetPassword(email, code, password).onSuccess {
            model.navigator.showCallbackSingleButton(
                R.string.reset_password,
                R.string.password_reset_success,
                requestKey = "reset",
            )
        }.onFailure {
            model.setState(SetLoadingFalseLambda)
        }
    }
}
