package com.fenvefen.core_rest.api.puzzles.models

import androidx.annotation.Keep

/**
 * Request body for checking a puzzle solution.
 *
 * @property rated [rated] - whether this attempt is rated; defaults to false.
 * @property moves [moves] - list of the player's moves in the solution.
 */
@Keep
data class CheckPuzzleBody(
    val rated: Boolean = false,
    val moves: List<String>,
)
