package gamestate

import com.fenvefen.feature_home.domain.model.puzzle.Puzzle
import com.fenvefen.rep_game.model.GameSettings

/**
 * The puzzle screen. [fen] is the position the board shows; [movesPlayed] counts the player's right
 * moves, [moves] lists every move made on the board, and [hint] is the square of the piece to move
 * while a hint shows.
 */
data class GameUiState(
    val puzzle: Puzzle? = null,
    val isResume: Boolean = false,
    val settings: GameSettings = GameSettings(),
    val fen: String? = null,
    val movesPlayed: Int = 0,
    val moves: List<String> = emptyList(),
    val hintLabel: Int = 3,
    val hint: String? = null,
    val isFlipped: Boolean = false,
    val isSolved: Boolean = false,
    val isWrongMove: Boolean = false,
    val ratingChange: Int = 0,
    val rating: Int = 0,
) {
    /** Where the player's next move stands in the puzzle's moves (and its position in the fens): after the opponent's first, every other one. */
    val nextMove get() = 1 + 2 * movesPlayed
}
