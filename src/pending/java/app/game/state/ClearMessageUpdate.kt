package app.game.state

/**
 * State transformer that empties messageText and leaves every other field unchanged.
 */
object ClearMessageUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(messageText = "")
}
