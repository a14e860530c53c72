/*
 * Stores an edited second field and recomputes canProceed from the pair, taking the first field's
 * text from the view model's current state.
 */
package com.fenvefen.feature_auth.ui.signup

class SetFieldTwoReducer(
    private val `$action`: SignUpContract.SignUpEvent,
    private val `$viewModel`: SignUpViewModel
) : Function1<SignUpContract.SignUpUiState, SignUpContract.SignUpUiState> {

        override fun invoke(p0: SignUpContract.SignUpUiState): SignUpContract.SignUpUiState {
        val edited = (`$action` as SignUpContract.SignUpEvent.FieldTwoChangedEvent).value
        val otherField = `$viewModel`.state.value.fieldOne.text
        return p0.copy(
            fieldTwo = edited,
            canProceed = SignUpViewModel.isFieldPairValid(otherField, edited.text)
        )
    }
}
