/*
 * Records a game's result code with each side's uid and three Elo figures: elo, delta and
 * elo_result.
 */
package com.fenvefen.core_rest.api.game

import androidx.annotation.Keep

@Keep
data class GameResult(
    val result: Int,
    val white_uid: String,
    val white_elo: Int,
    val white_delta: Int,
    val white_elo_result: Int,
    val black_uid: String,
    val black_elo: Int,
    val black_delta: Int,
    val black_elo_result: Int,
)
