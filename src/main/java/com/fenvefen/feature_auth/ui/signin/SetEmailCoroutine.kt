/*
 * Writes the given string into the sign-in view model's emailFlow, which logInWithGoogle later
 * reads as its token.
 */
package com.fenvefen.feature_auth.ui.signin

class SetEmailCoroutine(
    private val fragment: SignInFragment,
    private val email: String,
) {
    suspend fun run() {
        fragment.viewModel.emailFlow.value = email
    }
}
