/*
 * State reducer that clears the last move and sets lastDrawOfferPly to -1. It also turns
 * switchSides and awaitingReactionResponse on.
 */
package app.game.state

object ResetDrawOfferState : (GameState) -> GameState {

    override fun invoke(state: GameState): GameState {
        return state.copy(
            lastMove = null,
            lastDrawOfferPly = -1,
            switchSides = true,
            awaitingReactionResponse = true,
        )
    }
}
