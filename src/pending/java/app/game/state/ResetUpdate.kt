/*
 * State reducer returning a copy with isPlayersRotated kept unchanged.
 */
package app.game.state

data object ResetUpdate : (GameUiState) -> GameUiState {

    override fun invoke(state: GameUiState): GameUiState {
        return state.copy(
            isPlayersRotated = state.isPlayersRotated,
        )
    }
}
