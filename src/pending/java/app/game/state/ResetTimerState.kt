/*
 * State reducer that turns awaitingReactionResponse off.
 */
package app.game.state

object ResetTimerState : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        return state.copy(
            awaitingReactionResponse = false,
        )
    }
}
