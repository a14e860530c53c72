/*
 * State reducer that rebuilds the last move from the newest history entry and marks the UI as not
 * initialized.
 */
package app.game.state

object SetLastMoveFromHistory : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        // An empty history gives a null fen here; lastLan is always set to null.
        val lastMove = state.history.lastOrNull()
        return state.copy(
            isGameUiInitialized = false,
            lastMove =
                LastMove(
                    fenBeforeLastMove = lastMove?.fen,
                    lastLan = null,
                ),
        )
    }
}
