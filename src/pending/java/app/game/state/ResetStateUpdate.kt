package app.game.state

/**
 * State transformer that raises the reset flag, which DefaultStateUpdate lowers again.
 */
object ResetStateUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(reset = true)
}
