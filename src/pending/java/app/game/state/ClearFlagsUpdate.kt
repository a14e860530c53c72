package app.game.state

/**
 * State transformer that drops the selected move and clears the more-button flag.
 */
object ClearFlagsUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(
            selectedMove = null,
            isMoreBtnPressed = false
        )
}
