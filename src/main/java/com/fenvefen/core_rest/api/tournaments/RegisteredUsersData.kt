/*
 * Holds one registered player's tournament standing, such as rating, rank, points, tie-break
 * values and per-board scores, with nested avatar and tie-break objects. Many fields are nullable,
 * so code reading them must handle missing values.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class RegisteredUsersData(
    val age: Int,
    val avatar_thumbnails: AvatarThumbnailsData,
    val buchholz: Double?,
    val category: String?,
    val fide_id: Int?,
    val fide_title: Any?,
    val foa_title: String?,
    val full_name: String?,
    val group_number: Any?,
    val has_left: Boolean,
    val nationality_id: Int,
    val player_id: Int,
    val player_uid: String,
    val points: Double?,
    val points_per_board: List<PointsPerBoardData>,
    val rank: Int,
    val rating: Int,
    val ready_for_arena: Boolean,
    val team_name: String?,
    val tie_break_points: List<Double>,
    val tie_breaks: TieBreaksData,
    val performance_rating: Double?,
    val cheated: Boolean?,
    val access_level: Int?,


    )
