/*
 * State reducer that sets flagEnable to true, keeping other fields.
 */
package app.game.state

data object FlagEnableUpdate : (GameUiState) -> GameUiState {

    override fun invoke(state: GameUiState): GameUiState {
        return state.copy(
            flagEnable = true,
        )
    }
}
