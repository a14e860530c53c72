/*
 * Dispatches a fixed, payload-free sign-in event to the view model each time it is invoked.
 */
package com.fenvefen.feature_auth.ui.signin

import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent

class SignInBackHandler(
    private val `$viewModel`: SignInViewModel
) : Function0<Unit> {

    override fun invoke() {
        `$viewModel`.onAction(SignInEvent.ForgotPasswordEvent)
    }
}
