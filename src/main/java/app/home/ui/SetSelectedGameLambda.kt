/*
 * Reducer that replaces only selectedPiece in the state copy and leaves every other field
 * unchanged.
 */
package app.home.ui

import app.home.model.PieceColor

class SetSelectedGameLambda(
    val selected: PieceColor
): (HomeScreenState) -> HomeScreenState {
    override fun invoke(currentState: HomeScreenState): HomeScreenState {
        return currentState.copy(selectedPiece = selected)
    }
}
