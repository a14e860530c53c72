/*
 * Describes a game request: a player uid, lists of time controls and rating types, a lower and
 * upper rating window, an opponent mode, and a nullable colour and opponent uid.
 */
package com.fenvefen.core_rest.api.online.models.body

import androidx.annotation.Keep

@Keep
data class CreateGameBody(
    val player_uid : String,
    val time_control : List<Int>,
    val rating : List<String>,
    val rating_limits : RatingLimitsBody,
    val opp_mode : String,
    val desired_color : String?,
    val opp_uid : String?
) {
    @Keep
    data class RatingLimitsBody(
        val lower : Int,
        val upper : Int,
    )
}
