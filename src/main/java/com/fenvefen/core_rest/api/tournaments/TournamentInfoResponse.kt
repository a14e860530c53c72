/*
 * Holds one tournament's details in a read-only data class. Only time_control and user_signed have
 * non-null types, so any code reading it must handle every other field being null.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class TournamentInfoResponse(
    val title: String?,
    val main_image: MainImageResponse?,
    val prize_fund: Int?,
    val prize_fund_currency: String?,
    val community_that_organized: OrganizerResponse?,
    val time_control: TimeControl,
    val rating_type: String?,
    val start: String?,
    val finish: String?,
    val kind: Int?,
    val status: Int?,
    val description: String?,
    val user_signed: Boolean,
    val registered_players: Int?,
    val ms_left_to_start: Double?,
    val to_faq: List<Rules>?,
    val tours_count: Int?,
    val available: Boolean?,
    val unavailability_reason: String?,
    val ready_for_arena: Boolean?,
)
