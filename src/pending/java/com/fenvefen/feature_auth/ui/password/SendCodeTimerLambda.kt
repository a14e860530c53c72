/*
 * Reducer for a failed code request that stops loading and shows the timer as 0:00 at once.
 */
package com.fenvefen.feature_auth.ui.password

object SendCodeTimerLambda : (ResetPasswordState) -> ResetPasswordState {
    override fun invoke(oldState: ResetPasswordState): ResetPasswordState =
        oldState.copy(isLoading = false, timer = "0:00")
}
