/*
 * Carries one waiting opponent as display-ready data: most fields are strings, rating bounds and
 * time control id are Int, and rating system and opponent type use GameSettings types; @Keep
 * shields it from shrinking.
 */
package com.fenvefen.feature_home.ui.home.models

import androidx.annotation.Keep
import com.fenvefen.rep_game.model.GameSettings

@Keep
data class WaitingPlayerUi(
    val uId: String,
    val id: String,
    val image: String,
    val countryName: String,
    val rating: String,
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
    val boardTypeName: String,
)
