/*
 * Holds one player entry as a tree of immutable data classes: the top-level record nests a time
 * control, rating limits and an optional profile, and the profile nests an avatar. Property names
 * are snake_case, so they match serialized field names exactly.
 */
package com.fenvefen.core_rest.api.game

import androidx.annotation.Keep

/**
 * Keeps this class and its members from being removed or renamed by code shrinking, so the
 * declared names stay intact.
 */
@Keep
data class PlayerApiModel(
    val uid: String,
    val player_uid: String,
    val created: String,
    val player_rating: Int,
    val rating: List<String>,
    val time_control: TimeControl,
    val rating_limits: RatingLimits,
    val desired_color: String?,
    val invite_code: String,
    val opp_mode: String,
    val profile: Profile?,
    val worldchess_rapid: Int,
    val worldchess_bullet: Int,
    val worldchess_blitz: Int,
    val fide_rapid: Int,
    val fide_bullet: Int,
    val fide_blitz: Int
) {
    @Keep
    data class TimeControl(
        val id: Int,
        val name: String,
        val board_type: Int,
        val board_type_name: String,
        val start_time: String,
        val black_start_time: String,
        val additional_time: String,
        val additional_time_move: Int,
        val increment: String,
        val increment_start_move: Int
    )

    @Keep
    data class RatingLimits(
        val lower: Int,
        val upper: Int,
        val bounds: String
    )

    /**
     * Only country and both titles may be null here; the profile itself is optional on the outer
     * record.
     */
    @Keep
    data class Profile(
        val avatar: Avatar,
        val full_name: String,
        val birth_date: String,
        val country: Int?,
        val player_id: Int,
        val foa_title: String?,
        val fide_title: String?
    ) {
        @Keep
        data class Avatar(
            val full: String,
            val medium: String,
            val small: String
        )
    }
}
