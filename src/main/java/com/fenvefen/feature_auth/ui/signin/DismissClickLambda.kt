/*
 * Forwards a dismiss click to the fragment's SignInViewModel as a DismissEvent, which onAction
 * handles by navigating back.
 */
package com.fenvefen.feature_auth.ui.signin

import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent

class DismissClickLambda(
    private val fragment: SignInFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onAction(SignInEvent.DismissEvent)
    }
}
