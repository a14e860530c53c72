package app.game.state

/**
 * State transformer that empties textMessage and leaves messageText as it is.
 */
object ClearTextUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(textMessage = "")
}
