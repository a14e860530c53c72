/*
 * Carries a finished game's result with per-side elo, delta, elo_result and calories_loss values;
 * only white_elo may be null.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class GameResultResponse(
    val result: Int,
    val white_uid: String,
    val white_elo: Int?,
    val white_delta: Int,
    val white_elo_result: Int,
    val black_uid: String,
    val black_elo: Int,
    val black_delta: Int,
    val black_elo_result: Int,
    val white_calories_loss: Int,
    val black_calories_loss: Int
)
