/*
 * State reducer that sets status to Game and shows the incoming draw offer.
 */
package app.game.state

object SetIncomingDrawOffer : ((GameState) -> GameState) {
    override fun invoke(state: GameState): GameState {
        return state.copy(
            gameStatus = GameStatus.Game,
            playerSectionState = PlayerSectionState.IncomingOfferDraw,
        )
    }
}
