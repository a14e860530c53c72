package app.home.ui

/**
 * Stores the chosen piece colour and copies every other field unchanged.
 */
class SetSelectedGameLambda(
    val selected: PieceColor
): (HomeScreenState) -> HomeScreenState {
    override fun invoke(currentState: HomeScreenState): HomeScreenState {
        return currentState.copy(selectedPiece = selected)
    }
}
