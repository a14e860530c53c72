package app.game.state

/**
 * State transformer that turns isNeedToShowRate on and leaves other fields unchanged.
 */
object SetFlagUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(
            isNeedToShowRate = true
        )
}
