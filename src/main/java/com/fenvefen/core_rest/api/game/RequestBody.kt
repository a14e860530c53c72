/*
 * Carries a game request's settings, with nested rating bounds; @Keep stops code shrinking from
 * renaming or removing these fields.
 */
package com.fenvefen.core_rest.api.game

import androidx.annotation.Keep

@Keep
data class RequestBody(
    val player_uid: String,
    val time_control: List<Int>,
    val rating: List<String>,
    val rating_limits: RatingLimits,
    val opp_mode: String,
    val desired_color: String,
    val opp_uid: String?,
    val rematch: Boolean
) {
    /**
     * Lower and upper bounds as plain integers, with no check on their order.
     */
    @Keep
    data class RatingLimits(val lower: Int, val upper: Int)
}
