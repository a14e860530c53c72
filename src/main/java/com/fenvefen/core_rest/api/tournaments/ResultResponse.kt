/*
 * Holds one tournament game's record, with paired black and white fields for each player and
 * shared board, tour, move list, result and status values.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class ResultResponse(
    val black_id: Int,
    val black_ms_left: Int,
    val black_player: PlayerResponse,
    val black_rating: Int,
    val black_seconds_left: Any?,
    val black_uid: String,
    val board_id: String,
    val created: String,
    val finished_at: String?,
    val moves: List<MoveResponse>,
    val result: Int,
    val status: Int,
    val tour_desk_number: Int,
    val tour_v2_id: Int,
    val tournament_v2_id: Int,
    val white_id: Int,
    val white_ms_left: Int,
    val white_player: PlayerResponse,
    val white_rating: Int,
    val white_seconds_left: Any?,
    val white_uid: String
)
