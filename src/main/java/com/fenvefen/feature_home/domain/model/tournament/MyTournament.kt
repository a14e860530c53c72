/*
 * Holds one tournament as an immutable value: numeric start and end times sit next to preformatted
 * date and time strings, timer, region and type fields are FilterValue entries, and both rating
 * bounds may be null.
 */
package com.fenvefen.feature_home.domain.model.tournament

import androidx.annotation.Keep
import app.filter.FilterValue
import com.fenvefen.core_rest.api.tournaments.TournamentStatus

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class MyTournament(
    val id: Int,
    val title: String,
    val timeControl: String,
    val startRating: Int?,
    val endRating: Int?,
    val startTime: Long,
    val startTimeFormatted: String,
    val startDateFormatted: String,
    val endTime: Long,
    val timerType: FilterValue,
    val ratingType: Tournament.RatingType,
    val imageUrl: String?,
    val playersAmount: Int,
    val signedUpPlayersAmount: Int,
    val regions: List<FilterValue>,
    val allowedCountry: String,
    val tournamentType: FilterValue,
    val tournamentRatingRange: String,
    val tournamentAllowedPlace: String,
    val status: TournamentStatus,
    val signUpOpened: Boolean
)
