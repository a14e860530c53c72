/*
 * Holds a time control's optional id, name and board type, plus start time strings for the game
 * and for each colour.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class TimeControl(
    val id: Int?,
    val name: String?,
    val board_type_name: String?,
    val start_time: String?,
    val black_start_time: String?,
    val white_start_time: String?
)
