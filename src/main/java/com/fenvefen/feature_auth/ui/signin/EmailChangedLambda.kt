/*
 * Wraps each new email input value in an EmailChangedEvent and hands it to SignInViewModel, where
 * onAction applies it to state through a reducer.
 */
package com.fenvefen.feature_auth.ui.signin

import app.buttons.TextData
import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent

class EmailChangedLambda(
    private val viewModel: SignInViewModel,
) : (TextData) -> Unit {

    override fun invoke(it: TextData) {
        // The with block puts the view model in scope, so its onAction member extension can be
        // called on the event.
        with(viewModel) { SignInEvent.EmailChangedEvent(it).onAction() }
    }
}
