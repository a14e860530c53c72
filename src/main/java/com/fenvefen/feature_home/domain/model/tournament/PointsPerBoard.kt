package com.fenvefen.feature_home.domain.model.tournament

import androidx.annotation.Keep

/** A registered player's points on one board of one tour. */
@Keep
data class PointsPerBoard(
    val boardUid: String,
    val isTieBreak: Boolean,
    val points: Double,
    val tourNumber: Int,
    val color: String
)
