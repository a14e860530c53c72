/*
 * State reducer that SendCodeCoroutine applies to show loading while the code request runs.
 */
package com.fenvefen.feature_auth.ui.password

object SendCodeStartLambda : (ResetPasswordState) -> ResetPasswordState {
    override fun invoke(oldState: ResetPasswordState): ResetPasswordState =
        oldState.copy(isLoading = true)
}
