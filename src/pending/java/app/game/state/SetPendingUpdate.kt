package app.game.state

/**
 * State transformer that sets isPending, which NoOpUpdate clears again.
 */
object SetPendingUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(isPending = true)
}
