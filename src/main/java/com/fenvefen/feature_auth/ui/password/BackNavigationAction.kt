/*
 * Zero-argument callback that sends the Back action to the view model, which it reads from the
 * fragment on each call.
 */
package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction

private class BackNavigationAction(
    private val fragment: ResetPasswordFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onAction(ResetPasswordAction.Back)
    }
}
