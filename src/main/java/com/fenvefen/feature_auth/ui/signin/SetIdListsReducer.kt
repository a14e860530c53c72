/*
 * Writes the given error id lists onto the email and password fields of the sign-in state.
 */
package com.fenvefen.feature_auth.ui.signin

import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent
import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInUiState

class SetIdListsReducer(
    private val `$viewModel`: SignInViewModel,
    private val `$emailErrors`: List<Int>,
    private val `$passwordErrors`: List<Int>
) : Function1<SignInUiState, SignInUiState> {

    override fun invoke(p0: SignInUiState): SignInUiState {
        // Field values come from the view model's state rather than p0; passing an empty list
        // clears that field's errors.
        return p0.copy(
            email = this.`$viewModel`.state.value.email.copy(errors = this.`$emailErrors`),
            password = this.`$viewModel`.state.value.password.copy(errors = this.`$passwordErrors`)
        )
    }
}
