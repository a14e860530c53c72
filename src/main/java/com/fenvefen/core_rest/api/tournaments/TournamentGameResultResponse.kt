/*
 * Holds one tournament game's outcome: points and their delta, old and new rank and its delta,
 * rating and its delta, each side's calories loss, and a last-game flag.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class TournamentGameResultResponse(
    val black_calories_loss: Int,
    val is_last_game: Boolean,
    val points: Double,
    val points_delta: Double,
    val rank_delta: Int,
    val rank_new: Int,
    val rank_old: Int,
    val rating: Int,
    val rating_delta: Int,
    val white_calories_loss: Int
)
