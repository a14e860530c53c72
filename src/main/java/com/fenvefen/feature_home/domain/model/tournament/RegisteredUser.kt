/*
 * One player's tournament entry: rating, points, rank, buchholz, tie-break values and per-board
 * results alongside profile fields; only countryName has a default, an empty string.
 */
package com.fenvefen.feature_home.domain.model.tournament

import androidx.annotation.Keep

@Keep
data class RegisteredUser(
    val age: Int,
    val avatarThumbnails: AvatarThumbnails,
    val buchholz: Double,
    val category: String,
    val fideId: Int,
    val fideTitle: Any,
    val foaTitle: String,
    val fullName: String,
    val groupNumber: Any,
    val hasLeft: Boolean,
    val nationalityId: Int,
    val playerId: Int,
    val playerUid: String,
    val points: String,
    val pointsPerBoard: List<PointsPerBoard>,
    val rank: String,
    val rating: Int,
    val readyForArena: Boolean,
    val teamName: String,
    val tieBreakPoints: List<Double>,
    val tieBreaks: TieBreaks,
    val countryName: String = "",
    val performanceRating: Int,
    val accessLevel: Int,
)
