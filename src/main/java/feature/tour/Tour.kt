/*
 * Immutable record for one tour of a tournament, holding its time control, schedule strings,
 * numbering, status flags, and the remaining milliseconds before its start and end.
 */
package feature.tour

import com.fenvefen.feature_home.domain.model.tournament_info.TimeControl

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

    val isStreamingPgnFormed: Boolean,

    val tournament: Int,

    val msLeftToEnd: Double,

    val msLeftToStart: Double
)
