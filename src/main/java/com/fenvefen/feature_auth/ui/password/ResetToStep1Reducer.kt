/*
 * Reducer that returns to STEP_1 and keeps every other field, including the entered email, code
 * and passwords.
 */
package com.fenvefen.feature_auth.ui.password

import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordState
import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordStep

private object ResetToStep1Reducer : (ResetPasswordState) -> ResetPasswordState {

    override fun invoke(state: ResetPasswordState): ResetPasswordState {
        return state.copy(
            step = ResetPasswordStep.STEP_1
        )
    }

}
