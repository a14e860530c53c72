/*
 * Per-board scoring record for one tour: nullable points, a tie-break flag, a color, and untyped
 * stage and group.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class PointsPerBoardData(
    val board_uid: String,
    val group_number: Any?,
    val is_tie_break: Boolean,
    val points: Double?,
    val tour_number: Int,
    val tournament_stage: Any?,
    val color: String
)
