/*
 * Carries a created game's details, all non-null, reusing the time-control response type and the
 * create-game body's rating limits.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep
import com.fenvefen.core_rest.api.online.models.body.CreateGameBody
import com.fenvefen.core_rest.api.timecontrols.TimeControlResponse

@Keep
data class GameResponse(
    val uid: String,
    val created: String,
    val player_rating: Int,
    val invite_code: String,
    val time_control: TimeControlResponse,
    val player_uid: String,
    val rating: List<String>,
    val opp_mode: String,
    val rating_limits: CreateGameBody.RatingLimitsBody,
    val desired_color: String

)
