/*
 * Immutable game-search parameters whose defaults select time control 0, a rating range of 0 to
 * 3000, automatic color and a non-rated game.
 */
package com.fenvefen.rep_game.model

data class GameParams(
    val timeControlId: Int = 0,
    val ratingLimitStart: Int = 0,
    val ratingLimitEnd : Int = 3000,
    val color : GameSettings.Color = GameSettings.Color.Auto,
    val ratingType: GameSettings.RatingSystem = GameSettings.RatingSystem.non_rated
)
