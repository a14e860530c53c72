package com.fenvefen.core_rest.api.puzzles.models

import androidx.annotation.Keep

/**
 * Server response after checking the user's puzzle solution.
 *
 * @property win whether the player solved the puzzle correctly.
 * @property moves move sequence returned by the server.
 * @property puzzle_rating puzzle difficulty rating.
 * @property puzzles_player_rating_delta rating change after this attempt.
 * @property puzzles_player_rating updated player rating after this attempt.
 */
@Keep
data class CheckPuzzleResponse(
    val win: Boolean,
    val moves: List<String>,
    val puzzle_rating: Int,
    val puzzles_player_rating_delta: Int,
    val puzzles_player_rating: Int,
)
