/*
 * Facebook login callback for the welcome screen: a successful login sends its access token string
 * to WelcomeViewModel as a Facebook action.
 */
package com.fenvefen.feature_auth.ui.welcome

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

class FacebookLoginListener(val viewModel: WelcomeViewModel) : FacebookCallback<LoginResult> {
    override fun onCancel() {
    }

    override fun onError(error: FacebookException) {
    }

    override fun onSuccess(result: LoginResult) = viewModel.onAction(WelcomeState.Facebook(result.accessToken.token))
}
