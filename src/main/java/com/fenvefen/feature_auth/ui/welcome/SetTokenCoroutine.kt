/*
 * Emits a Google token into the fragment's view model, where logInWithGoogle reads it.
 */
package com.fenvefen.feature_auth.ui.welcome

class SetTokenCoroutine(val self: WelcomeFragment, val token: String) {

    suspend fun run() {
        val viewModel = self.viewModel
        viewModel.googleToken.emit(token)
    }

}
