/*
 * Immutable value grouping a time control's id, names and start time text with a Long round
 * duration.
 */
package com.fenvefen.feature_home.domain.model.tournament_info

import androidx.annotation.Keep

@Keep
data class TimeControl(
    val id: Int,
    val name: String,
    val boardTypeName: String,
    val startTime: String,
    val roundDuration: Long,
)
