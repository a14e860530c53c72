/*
 * State transformer that clears only the pending offer to reset the game.
 */
package app.game.state

object ClearFlagsAltUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(
            isOfferResetGame = false
        )
}
