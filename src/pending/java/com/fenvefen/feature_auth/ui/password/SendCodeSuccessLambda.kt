/*
 * State reducer applied after a code is sent, which turns loading off before the countdown starts.
 */
package com.fenvefen.feature_auth.ui.password

object SendCodeSuccessLambda : (ResetPasswordState) -> ResetPasswordState {
    override fun invoke(oldState: ResetPasswordState): ResetPasswordState =
        oldState.copy(isLoading = false)
}
