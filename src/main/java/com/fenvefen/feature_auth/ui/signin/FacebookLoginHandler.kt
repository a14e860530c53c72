/*
 * Starts a Facebook login from the sign-in fragment requesting only the email permission, routing
 * the result to a LoginCallback built around its view model.
 */
package com.fenvefen.feature_auth.ui.signin

import com.facebook.FacebookCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import editor.LoginCallback

class FacebookLoginHandler(
    private val fragment: SignInFragment
) : Function0<Unit> {

    override fun invoke() {
        val viewModel = fragment.viewModel
        val loginManager = LoginManager.getInstance()
        // Drop any previous Facebook session before starting a new login
        loginManager.logOut()
        loginManager.logIn(fragment, listOf("email"))
        val loginCallback: FacebookCallback<LoginResult> = LoginCallback(viewModel)
        // The view model's events object serves as the callback manager that delivers the login
        // result.
        loginManager.registerCallback(viewModel.events, loginCallback);
    }
}
