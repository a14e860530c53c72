/*
 * State reducer that records the last move, reloads history from the board, and sets whether that
 * move is final.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel

class LastMoveUpdate(val fenBeforeLastMove: String?, val lastLan: String?, val model: GameViewModel, val flag: Boolean) :
        (GameState) -> GameState {
    /**
     * The history is read from the board at invoke time, not when the reducer is built.
     */
    override fun invoke(state: GameState): GameState {
        return state.copy(
            lastMove = LastMove(
                fenBeforeLastMove, lastLan
            ),
            history = model.getBoardInfo().history(),
            isLastMoveFinal = flag
        )
    }
}
