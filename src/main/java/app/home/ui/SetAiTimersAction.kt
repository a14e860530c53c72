/*
 * Puts the AI-settings timer list into home state and restores the saved piece, timer and
 * game-timer choices from preferences where they exist.
 */
package app.home.ui

import app.home.model.PieceColor
import com.fenvefen.feature_home.ui.home.HomeViewModel
import com.fenvefen.rep_game.model.GameSettings.TimeControl2 as TimeControl
import com.fenvefen.rep_game.model.GameTimer
import kotlinx.coroutines.flow.update

internal class SetAiTimersAction(
    private val viewModel: HomeViewModel,
    private val timers: List<GameTimer>
) {
    suspend operator fun invoke() {
        // The fallback order is the saved value, then the first Rapid timer in timers, then
        // GameTimer.DEFAULT; with nothing saved and no Rapid entry, the result is DEFAULT.
        val selectedGameTimer = viewModel.prefDataSource.getObject(
                "selected_game_timer", GameTimer::class.java) ?: timers.firstOrNull { timer ->
                    timer.type == TimeControl.Rapid
                } ?: GameTimer.DEFAULT
        viewModel.state.update {
            // These reads sit inside the update lambda, which may run again on contention; a
            // missing value keeps the current state's field.
            val selectedPiece = viewModel.prefDataSource.getObject("selected_piece",
                    PieceColor::class.java)
            val selectedTimer = viewModel.prefDataSource.getObject("selected_timer",
                TimeControl::class.java)
            it.copy(
                aiSettingsTimers = timers,
                selectedPiece = selectedPiece ?: it.selectedPiece,
                selectedTimer = selectedTimer ?: it.selectedTimer,
                selectedGameTimer = selectedGameTimer
            )
        }
    }
}
