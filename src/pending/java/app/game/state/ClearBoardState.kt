/*
 * State reducer that marks the game UI as not initialized.
 */
package app.game.state

object ClearBoardState : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        return state.copy(
            isGameUiInitialized = false,
        )
    }
}
