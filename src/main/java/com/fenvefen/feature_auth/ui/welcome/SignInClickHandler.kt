/*
 * Click callback dispatching LoginRequested, which WelcomeViewModel handles by calling
 * playAsGuest.
 */
package com.fenvefen.feature_auth.ui.welcome

class SignInClickHandler(val viewModel: WelcomeViewModel) : Function0<Unit> {
    override fun invoke() = viewModel.onAction(WelcomeState.LoginRequested)
}
