/*
 * State reducer that marks the game UI initialized and restored from storage.
 */
package app.game.state

object MarkGameUiLoaded : ((GameState) -> GameState) {
    override fun invoke(state: GameState): GameState {
        return state.copy(
            isGameUiInitialized = true,
            isRestored = true,
        )
    }
}
