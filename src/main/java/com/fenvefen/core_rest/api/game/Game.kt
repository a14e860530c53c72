/*
 * Holds one game's data: creator and rating, invite code, time control, accepted ratings, rating
 * limits, desired colour, opponent mode and a new-game flag.
 */
package com.fenvefen.core_rest.api.game

import androidx.annotation.Keep
import com.fenvefen.core_rest.api.timecontrols.TimeControlApiModel

@Keep
data class Game(
    val uid: String,
    val created: String,
    val player_rating: Int,
    val invite_code: String,
    val time_control: TimeControlApiModel,
    val player_uid: String,
    val rating: List<String>,
    val opp_mode: String,
    val rating_limits: RequestBody.RatingLimits,
    val desired_color: String,
    val is_new_gaming: Boolean
)
