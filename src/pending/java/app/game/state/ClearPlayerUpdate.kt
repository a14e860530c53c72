package app.game.state

/**
 * State transformer that removes the right player, unselects it and returns the display to Player
 * mode.
 */
object ClearPlayerUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(
            rightPlayer = "",
            isRightPlayerSelected = false,
            displayMode = DisplayMode.Player
        )
}
