/*
 * Reducer that copies the state with isConnected set to the given flag.
 */
package app.game.state

class SetFlagReducer(private val flag: Boolean) : (GameState) -> GameState {
    override fun invoke(state: GameState) =
        state.copy(isConnected = flag)

}
