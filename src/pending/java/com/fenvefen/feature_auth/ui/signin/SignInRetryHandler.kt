package com.fenvefen.feature_auth.ui.signin

class SignInRetryHandler(private val `$viewModel`: SignInViewModel) : Function0<Unit> {
    /**
     * Sends the same ContinueEvent as the submit handler, so both paths share one event.
     */
    override fun invoke() {
        this.`$viewModel`.handleAction(action = SignInEvent.ContinueEvent)
    }
}
