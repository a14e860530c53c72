/*
 * Holds one tournament round as an immutable value, with its time control, its start and finish
 * datetimes kept as strings, its round names, a numeric status and board type, and the
 * milliseconds left to its start and end.
 */
package com.fenvefen.feature_home.domain.model.tournament

import androidx.annotation.Keep
import com.fenvefen.core_rest.api.tournaments.TimeControl

@Keep
data class Tour(
    val id: Int,
    val timeControl: TimeControl,
    val tournamentId: Int,
    val streams: Any,
    val tournamentStage: Any,
    val isTieBreak: Boolean,
    val datetimeOfRound: String,
    val datetimeOfRoundFinish: String,
    val tourNumber: Int,
    val tourRoundName: String,
    val shortTourRoundName: String,
    val status: Int,
    val boardType: Int,
    val isStreamingPgnFormed: Boolean,
    val tournament: Int,
    val msLeftToEnd: Double,
    val msLeftToStart: Double
)
