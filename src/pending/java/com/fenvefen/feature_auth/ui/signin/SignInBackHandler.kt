package com.fenvefen.feature_auth.ui.signin

class SignInBackHandler(
    private val `$viewModel`: SignInViewModel
) : Function0<Unit> {

    /**
     * Takes no arguments and forwards a ForgotPasswordEvent to the view model.
     */
    override fun invoke() {
        `$viewModel`.handleAction(action = SignInEvent.ForgotPasswordEvent)
    }
}
