package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel

/**
 * Replaces the history and the board position with whatever the board info reports.
 */
class InitialBoardUpdate(val model: GameViewModel) : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        val history = model.getBoardInfo().history()
        val fen = model.getBoardInfo().fen()
        // A null fen() falls back to the fixed default string, so boardFen is never null.
        return state.copy(
            history = history,
            boardFen = fen ?: "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1",
        )
    }
}
