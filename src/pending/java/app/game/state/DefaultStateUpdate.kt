package app.game.state

/**
 * State transformer that only sets the reset flag back to false, undoing ResetStateUpdate.
 */
object DefaultStateUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(
            reset = false,
        )
}
