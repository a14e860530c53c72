/*
 * Sends the continue event to the sign-in view model whenever invoked, taking no arguments.
 */
package com.fenvefen.feature_auth.ui.signin

import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent

class SignInSubmitHandler(private val `$viewModel`: SignInViewModel) : Function0<Unit> {
    override fun invoke() {
        this.`$viewModel`.onAction(SignInEvent.ContinueEvent)
    }
}
