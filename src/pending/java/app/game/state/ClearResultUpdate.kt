package app.game.state

/**
 * State transformer that hides the result and empties its reason text.
 */
object ClearResultUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(
            isResultVisible = false,
            resultReason = ""
        )
}
