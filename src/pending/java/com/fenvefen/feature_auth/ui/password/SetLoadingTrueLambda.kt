/*
 * Reducer that sets the loading flag; ResetPasswordCoroutine applies it before reading state and
 * calling the repository.
 */
package com.fenvefen.feature_auth.ui.password

object SetLoadingTrueLambda : (ResetPasswordState) -> ResetPasswordState {
    override fun invoke(it: ResetPasswordState): ResetPasswordState = it.copy(isLoading = true)
}
