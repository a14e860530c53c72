/*
 * State reducer that refreshes the move history from the view model's current board info.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel

class CapturedFiguresUpdate(val model: GameViewModel) : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        return state.copy(
            history = model.getBoardInfo().history(),
        )
    }
}
