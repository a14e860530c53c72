/*
 * Result of a finished puzzle: whether it was won, its moves, the puzzle rating and its change,
 * and the player rating.
 */
package com.fenvefen.feature_home.domain.model.puzzle

import androidx.annotation.Keep

@Keep
data class PuzzleState(
    val win: Boolean,
    val moves: List<String>,
    val puzzleRating: Int,
    val puzzleRatingDelta: Int,
    val playerRating: Int,
)
