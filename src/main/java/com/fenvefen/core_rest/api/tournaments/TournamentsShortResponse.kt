/*
 * Holds a list of tournament summaries together with count, next, previous and amount fields as
 * immutable data classes; each Result nests its time control and optional country and region
 * lists, and nothing here computes values.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class TournamentsShortResponse(
    val count: Int,
    val next: Any?,
    val previous: Any?,
    val results: List<Result>,
    val players_amount: Int?,
    val boards_amount: Int?
) {
    /**
     * Nullable fields such as subtitle, price or rating_min may hold null, while non-null types
     * like allowed_titles cannot.
     */
    @Keep
    data class Result(
        val id: Int,
        val title: String,
        val subtitle: String?,
        val image: String?,
        val main_image: MainImageResponse?,
        val time_control: TimeControl,
        val start: String,
        val finish: String,
        val rating_type: String,
        val status: Int,
        val max_participants: Int,
        val signed_up_amount: Int,
        val allowed_countries: List<AllowedCountries>?,
        val allowed_regions: List<AllowedRegion>?,
        val allowed_titles: List<String>,
        val age_max: Any?,
        val rating_min: Int?,
        val rating_max: Int?,
        val boards_amount: Int,
        val signup_opened: Boolean,
        val available: Boolean,
        val unavailability_reason: String?,
        val kind: Int,
        val price: Double?,
        val registered_players: Int?
    ) {
        @Keep
        data class AllowedCountries(
            val id: Int,
            val name: String
        )

        @Keep
        data class AllowedRegion(
            val id: Int,
            val name: String
        )

        /**
         * Times are kept as Strings, so any parsing is left to callers.
         */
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
    }
}
