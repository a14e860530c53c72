/*
 * Defines the AI settings screen's state shape: a loading flag, the offered timers, and the chosen
 * piece color and time control.
 */
package com.fenvefen.feature_home.ui.home.ai_settings

import androidx.lifecycle.ViewModel
import com.fenvefen.rep_game.model.GameSettings
import com.fenvefen.rep_game.model.GameTimer
import app.home.model.PieceColor

class AiSettingsViewModel : ViewModel() {

    /**
     * A fresh State has isLoading true, no timer list and no GameTimer, with White and Rapid
     * preselected; all fields are val, so changes need copy().
     */
    data class State(
        val isLoading: Boolean = true,
        val timers: List<GameTimer>? = null,
        val selectedPiece: PieceColor = PieceColor.White,
        val selectedTimer: GameSettings.TimeControl2 = GameSettings.TimeControl2.Rapid,
        val selectedGameTimer: GameTimer? = null
    )
}
