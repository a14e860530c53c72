/*
 * Describes a player waiting for a game: ids, image, country, rating, requested time control and
 * rating range, opponent type, color, titles, game kind flags, anonymous owner id and board type.
 */
package com.fenvefen.rep_game.model

import androidx.annotation.Keep

@Keep
data class WaitingPlayer(
    val uId: String,
    val id: String,
    val image: String,
    val countryName: String,
    val rating: Int,
    val controlName: String,
    val controlType: String,
    val ratingType: GameSettings.RatingSystem,
    val timeControlId: Int,
    val ratingLimitStart: Int,
    val ratingLimitEnd: Int,
    val oppType: GameSettings.OpponentType,
    val color: String,
    val isVerified: Boolean,
    val foaTitleWchess: String,
    val otbTitle: String,
    val isDaily: Boolean,
    val isClassic: Boolean,
    val ownerAnonymousUid : String,
    val boardTypeName: String
    )
