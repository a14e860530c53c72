/*
 * Stores the new name input and flags it filled when its text has a non-whitespace character, so "
 * " gives false.
 */
package com.fenvefen.feature_auth.ui.signup

class NameChangedReducer(private val `$action`: SignUpContract.SignUpEvent) : Function1<SignUpContract.SignUpUiState, SignUpContract.SignUpUiState> {
        override fun invoke(p0: SignUpContract.SignUpUiState): SignUpContract.SignUpUiState {
        val updatedName = (`$action` as SignUpContract.SignUpEvent.NameChangedEvent).value
        return p0.copy(
            nameInput = updatedName,
            isNameFilled = updatedName.text.isNotBlank()
        )
    }
}
