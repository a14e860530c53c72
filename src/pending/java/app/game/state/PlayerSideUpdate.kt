package app.game.state

/**
 * State transformer that switches the display mode to Player and nothing else.
 */
object PlayerSideUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(displayMode = DisplayMode.Player)
}
