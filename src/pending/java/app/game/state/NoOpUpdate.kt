package app.game.state

/**
 * State transformer that clears the pending flag set by SetPendingUpdate.
 */
object NoOpUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(isPending = false)
}
