package com.fenvefen.core_rest.api.puzzles.models

import androidx.annotation.Keep

/**
 * Information about the puzzle.
 *
 * @property fen_initial initial FEN position of the puzzle.
 * @property fens FEN positions of the puzzle.
 * @property moves move sequence of the puzzle.
 */
@Keep
data class PuzzleResponse(
    val id: Int,
    val fen_initial: String,
    val fens: List<String>,
    val moves: List<String>,
)
