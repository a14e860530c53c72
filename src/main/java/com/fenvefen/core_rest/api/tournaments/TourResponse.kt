/*
 * Holds one tour's data; every field is nullable so missing values become null, and streams and
 * tournament_stage stay untyped.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class TourResponse (
    val id: Int?,
    val time_control: TimeControl?,
    val tournamentId: Int?,
    val streams: Any?,
    val tournament_stage: Any?,
    val is_tie_break: Boolean?,
    val start: String?,
    val finish: String?,
    val number: Int?,
    val name: String?,
    val short_name: String?,
    val status: Int?,
    val is_streaming_pgn_formed: Boolean?,
    val tournament: Int?,
    val ms_left_to_end: Double?,
    val ms_left_to_start: Double?
)
