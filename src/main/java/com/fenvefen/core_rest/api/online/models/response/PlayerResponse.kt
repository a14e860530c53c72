/*
 * Holds a player record from the online API as immutable data classes, with nested types for time
 * control, rating limits and profile; fields are only read. @Keep stops code shrinking from
 * removing or renaming these classes and their snake_case fields.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

/**
 * Only desired_color and profile are nullable here, so callers must handle their absence.
 */
@Keep
data class PlayerResponse(
    val uid: String,
    val player_uid: String,
    val created: String,
    val player_rating: Int,
    val rating: List<String>,
    val time_control: TimeControlResponse,
    val rating_limits: RatingLimitsResponse,
    val desired_color: String?,
    val invite_code: String,
    val opp_mode: String,
    val profile: ProfileResponse?,
    val worldchess_rapid: Int,
    val worldchess_bullet: Int,
    val worldchess_blitz: Int,
    val fide_rapid: Int,
    val fide_bullet: Int,
    val fide_blitz: Int
) {
    /**
     * Times are kept as strings, while move numbers are ints.
     */
    @Keep
    data class TimeControlResponse(
        val id: Int,
        val name: String,
        val board_type: Int,
        val board_type_name: String?,
        val start_time: String,
        val black_start_time: String,
        val additional_time: String,
        val additional_time_move: Int,
        val increment: String,
        val increment_start_move: Int
    )

    @Keep
    data class RatingLimitsResponse(
        val lower: Int,
        val upper: Int,
        val bounds: String
    )

    /**
     * Avatar is required, but country, player_id and both titles may be null.
     */
    @Keep
    data class ProfileResponse(
        val avatar: AvatarResponse,
        val full_name: String,
        val birth_date: String,
        val country: Int?,
        val player_id: Int?,
        val foa_title: String?,
        val fide_title: String?
    )
}
