/*
 * Events the home screen sends to HomeViewModel.onEvent, which handles each one; data classes
 * carry the chosen timer, piece, tab or bot challenge values, and objects trigger fixed actions.
 */
package com.fenvefen.feature_home.ui.home

import com.fenvefen.rep_game.model.GameSettings
import com.fenvefen.rep_game.model.GameTimer
import app.home.model.PieceColor
import app.home.model.RatingType

sealed class HomeEvent {
    data class OnTimerClicked(val timer: GameTimer) : HomeEvent()
    data class ChangeSelectedTimer(val timer: GameSettings.TimeControl2) : HomeEvent()
    data class ChangeSelectedGameTimer(val timer: GameTimer) : HomeEvent()
    data class ChangeSelectedPiece(val piece: PieceColor) : HomeEvent()
    data class TabChanged(val tab: RatingType) : HomeEvent()
    /**
     * timeControlId and rating are passed unchanged to the bot game creation.
     */
    data class BotChallengeClicked(
        val timeControlId: Int,
        val rating: Int
    ) : HomeEvent()
    object Reset : HomeEvent()
    object Play : HomeEvent()
    object Close : HomeEvent()
    object Dismiss : HomeEvent()
    object Profile : HomeEvent()
    object Refresh : HomeEvent()
}
