/*
 * Flips isPlayersRotated and sets isPlayersRotationChanged; applying it twice restores
 * orientation.
 */
package app.game.state

data object InviteToggleUpdate : (GameUiState) -> GameUiState {

    override fun invoke(state: GameUiState): GameUiState {
        val newValue = !state.isPlayersRotated

        return state.copy(
            isPlayersRotationChanged = true,
            isPlayersRotated = newValue,
        )
    }
}
