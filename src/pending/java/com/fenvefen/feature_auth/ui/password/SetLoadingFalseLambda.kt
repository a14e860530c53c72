/*
 * Reducer that clears the loading flag; ResetPasswordCoroutine applies it when the reset request
 * fails.
 */
package com.fenvefen.feature_auth.ui.password

object SetLoadingFalseLambda : (ResetPasswordState) -> ResetPasswordState {
    override fun invoke(it: ResetPasswordState): ResetPasswordState = it.copy(isLoading = false)
}
