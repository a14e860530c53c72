/*
 * Builds a state update that records the chosen time-control index and the current game's
 * timeControlId.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel

class SetTimeControlState (private val viewModel: GameViewModel, private val index: Int) : (GameState) -> GameState {

    override fun invoke(state: GameState): GameState {
        val selectedId  = viewModel.getGame().timeControlId
        // isPrivateGame holds for indexes below 3; for example, index 2 gives true and index 3
        // gives false.
        return state.copy(
            selectedTimeControlIndex = index,
            selectedTimeControlId = selectedId,
            isPrivateGame = index < 3,
        )
    }
}
