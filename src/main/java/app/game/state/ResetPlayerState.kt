/*
 * State reducer that puts the player section back to its plain Player mode.
 */
package app.game.state

object ResetPlayerState : ((GameState) -> GameState) {
    override fun invoke(state: GameState): GameState {
        return state.copy(
            playerSectionState = PlayerSectionState.Player,
        )
    }
}
