/*
 * State transformer that unlocks the board, enables taps on it and turns the reset flag off.
 */
package app.game.state

object ActivateBoardUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(
            isBoardLocked = false,
            isBoardTapEnabled = true,
            reset = false
        )
}
