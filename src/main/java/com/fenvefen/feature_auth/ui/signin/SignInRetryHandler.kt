/*
 * Sends the continue event to the sign-in view model, the same action the submit handler
 * dispatches.
 */
package com.fenvefen.feature_auth.ui.signin

import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent

class SignInRetryHandler(private val `$viewModel`: SignInViewModel) : Function0<Unit> {
    override fun invoke() {
        this.`$viewModel`.onAction(SignInEvent.ContinueEvent)
    }
}
