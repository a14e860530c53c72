/*
 * State reducer that turns on board flipping in the game state.
 */
package app.game.state

object EnableBoardFlip : ((GameState) -> GameState) {
    override fun invoke(state: GameState): GameState {
        return state.copy(
            enableBoardFlip = true,
        )
    }
}
