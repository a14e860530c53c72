/*
 * Holds one tournament's listing data and works out its region text and FIDE flag from the stored
 * fields each time they are read.
 */
package com.fenvefen.feature_home.domain.model.tournament

import androidx.annotation.Keep
import app.filter.FilterValue
import com.fenvefen.core_rest.api.tournaments.TournamentStatus

@Keep
data class Tournament(
    val id: Int,
    val title: String,
    val timeControl: String,
    val startRating: Int?,
    val endRating: Int?,
    val startTime: Long,
    val endTime: Long,
    val playersAmount: Int,
    val signedUpPlayersAmount: Int,
    val timerType: FilterValue,
    val ratingType: RatingType,
    val tournamentType: FilterValue,
    val countries: List<String>,
    val regions: List<FilterValue>,
    val paymentType: FilterValue,
    val isSigned: Boolean = false,
    val price: String,
    val registeredPlayers: Int,
    val imageUrl: String = "",
    val status: TournamentStatus,
    val signUpOpened: Boolean
) {

    // The first country if any, otherwise the first region's text, or empty.
    val region: String
        get() = if (countries.isNotEmpty()) {
            countries.first()
        } else {
            // The region text comes from the FilterValue's own toString, and an empty regions list
            // yields an empty string.
            regions.firstOrNull()?.toString().orEmpty()
        }

    /**
     * This is true only for the fide constant, so worldchess tournaments give false.
     */
    val isFide get() = ratingType == RatingType.fide

    @Keep
    enum class RatingType {
        worldchess,
        fide;

        companion object
    }
}
