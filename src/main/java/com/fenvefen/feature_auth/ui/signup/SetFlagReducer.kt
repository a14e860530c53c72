package com.fenvefen.feature_auth.ui.signup

import com.fenvefen.feature_auth.ui.signup.SignUpContract.SignUpFlagAction
import com.fenvefen.feature_auth.ui.signup.SignUpContract.SignUpUiState as SignUpState

/**
 * Copies the flag carried by the action into the state.
 */
class SetFlagReducer(val flag: SignUpFlagAction) : Function1<SignUpState, SignUpState> {
    /**
     * The cast throws ClassCastException for any flag action other than Set.
     */
    override fun invoke(p0: SignUpState) = p0.copy(
        isPlayerSelected = (flag as SignUpFlagAction.Set).flag
    )
}
