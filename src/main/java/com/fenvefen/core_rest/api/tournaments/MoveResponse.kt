/*
 * Describes one move through its fen, san and long_san strings, its side to move and number, and
 * its clock values in milliseconds, seconds and string forms.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class MoveResponse(
    val black_ms_left: Int,
    val created: String,
    val fen: String,
    val is_white_move: Boolean,
    val long_san: String,
    val move_number: Int,
    val move_time: Int,
    val ms_left: Int,
    val ms_spent: Int,
    val san: String,
    val seconds_left: Int,
    val seconds_spent: Int,
    val time_left: String,
    val time_spent: String,
    val white_ms_left: Int
)
