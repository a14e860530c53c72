/*
 * Turns the result of a puzzle check into a PuzzleState; the result's data must be a
 * CheckPuzzleResponse or the cast throws.
 */
package app.puzzle.repository

import app.support.OperationResult
import com.fenvefen.core_rest.api.puzzles.models.CheckPuzzleResponse
import com.fenvefen.feature_home.domain.model.puzzle.PuzzleState

class CheckPuzzleMapper(val response: OperationResult<Any>) {
    fun toPuzzleState(): PuzzleState {
        val data = response.data as CheckPuzzleResponse
        // Fields are passed by position.
        return PuzzleState(
            data.win,
            data.moves,
            data.puzzle_rating,
            data.puzzles_player_rating_delta,
            data.puzzles_player_rating,
        )
    }
}
