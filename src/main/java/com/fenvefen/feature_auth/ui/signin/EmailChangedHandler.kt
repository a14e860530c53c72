/*
 * Adapts the sign-in view model to a one-argument callback: each TextData it receives is forwarded
 * unchanged inside an action.
 */
package com.fenvefen.feature_auth.ui.signin

import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent

import app.buttons.TextData

class EmailChangedHandler(
    private val `$viewModel`: SignInViewModel,
) : Function1<TextData, Unit> {

    override fun invoke(p0: TextData) {
        this.`$viewModel`.onAction(SignInEvent.PasswordChangedEvent(value = p0));
    }
}
