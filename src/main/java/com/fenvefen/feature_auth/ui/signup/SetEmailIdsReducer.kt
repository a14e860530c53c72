/*
 * Sets the email field's error ids and derives allValid from them: an empty list makes it true,
 * any id makes it false. The email is copied from viewModel's current state.
 */
package com.fenvefen.feature_auth.ui.signup

import com.fenvefen.feature_auth.ui.signup.SignUpContract.SignUpUiState as SignUpState
import java.util.ArrayList

class SetEmailIdsReducer(val viewModel: SignUpViewModel, val emailIds: ArrayList<Int>) : Function1<SignUpState, SignUpState> {

    override fun invoke(p0: SignUpState) = p0.copy(
        email = viewModel.state.value.email.copy(
            errors = emailIds
        ),
        allValid = emailIds.isEmpty()
    )
}
