/*
 * Reducer that replaces gameResult with the given status; null clears it.
 */
package app.game.state

class SetResultReducer(private val result: GameStatus?) : (GameState) -> GameState {

    override fun invoke(state: GameState) = state.copy(gameResult = result)

}
