/*
 * Stores an edited first field and recomputes canProceed by checking it as a pair with the second
 * field's text from the view model's current state.
 */
package com.fenvefen.feature_auth.ui.signup

class SetFieldOneReducer(
    private val `$action`: SignUpContract.SignUpEvent,
    private val `$viewModel`: SignUpViewModel
) : Function1<SignUpContract.SignUpUiState, SignUpContract.SignUpUiState> {

        override fun invoke(p0: SignUpContract.SignUpUiState): SignUpContract.SignUpUiState {
        val edited = (`$action` as SignUpContract.SignUpEvent.FieldOneChangedEvent).value
        val otherField = `$viewModel`.state.value.fieldTwo.text
        return p0.copy(
            fieldOne = edited,
            canProceed = SignUpViewModel.isFieldPairValid(edited.text, otherField)
        )
    }
}
