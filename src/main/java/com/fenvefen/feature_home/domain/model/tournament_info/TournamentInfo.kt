/*
 * Describes one tournament as an immutable value: display texts, timing as formatted strings and
 * as millisecond values, registration and availability flags, rules and the organising community.
 * The companion's EMPTY instance serves as a ready-made placeholder value.
 */
package com.fenvefen.feature_home.domain.model.tournament_info

import androidx.annotation.Keep
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.domain.model.tournament.Community
import com.fenvefen.feature_home.domain.model.tournament.TournamentKind

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class TournamentInfo(
    val isAnonymousUser: Boolean,
    val title: String,
    val image: String,
    val prizeFund: Int,
    val prizeFundCurrency: String,
    val timeControl: TimeControl,
    val ratingType: String,
    val duration: String,
    val tournamentType: TournamentKind,
    val status: TournamentStatus,
    val startTime: String,
    val endTime: String,
    val aboutTournament: String,
    val registeredPlayers: Int,
    val userRegistered: Boolean,
    val waitingTime: Long,

    val rules: List<Rules>,
    val numberOfTours: String,
    val available: Boolean,
    val unavailabilityReason: String,
    val tournamentRoundsCount: Int,
    val tournamentStartTimeInMillis: Long,
    val tournamentEndTimeInMillis: Long,
    val tournamentStartTimeAccordingZone: String,
    val tournamentEndTimeAccordingZone: String,
    val readyForArena: Boolean,
    val communityThatOrganized: Community
) {
    /**
     * EMPTY passes -1 for every Int and Long argument, empty strings, false for each flag, an
     * empty rule list and unknown kind and status.
     */
    companion object {
        /**
         * JvmField lets Java code read EMPTY as a static field, without a getter.
         */
        @JvmField
        val EMPTY = TournamentInfo(
            false, "", "", -1, "",
            TimeControl(-1, "", "", "", -1),
            "", "", TournamentKind.UNKNOWN, TournamentStatus.Unknown, "",
            "", "", -1, false, -1, emptyList(),
            "", false, "", -1, -1,
            -1, "", "", false,
            Community("", "", "", null)
        )
    }
}
