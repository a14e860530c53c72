/*
 * Fetches the game timer list and, when a list comes back, marks one timer as selected and pushes
 * the mapped timers into state. It then starts two coroutines in the view model's scope without
 * waiting for them. One hands the list to SetAiTimersAction. The other restores the saved piece,
 * timer and game-timer choices from preferences.
 */
package app.home.ui

import androidx.lifecycle.viewModelScope
import app.home.model.PieceColor
import app.support.OperationResult
import com.fenvefen.feature_home.ui.home.HomeViewModel
import com.fenvefen.rep_game.model.GameSettings.TimeControl2
import com.fenvefen.rep_game.model.GameTimer
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class LoadGameTimers(private val viewModel: HomeViewModel) {
    suspend fun run() {
        when (val res = viewModel.gameRepository.gameDataSource.getGameTimers()) {
            is OperationResult.Failure -> {

            }
            is OperationResult.Success -> {
                res.value?.let { gameTimers ->
                    //  Keep selected game
                    val selectedId = viewModel.gameParamsManager.gameParams.timeControlId
                    // A saved id counts only if it is non-zero and matches a loaded timer;
                    // otherwise the first timer is used. For example, ids [3,5,7] with saved id 0
                    // or 9 select 3, and an empty list gives null.
                    val selectedGame = gameTimers.firstOrNull { game -> selectedId != 0 && game.id == selectedId }
                        ?: gameTimers.firstOrNull()
                    for (game in gameTimers) {
                        // Timers with the chosen id are flagged and all others are cleared.
                        game.isSelected = selectedGame != null && game.id == selectedGame.id
                    }
                    val mapper = viewModel.timerMapper
                    val timersMap = mapper.getTimersMap(gameTimers)

                    //  Update state
                    viewModel.updateState(RatingStateUpdate(timersMap, viewModel))

                    viewModel.viewModelScope.launch {
                        SetAiTimersAction(viewModel, gameTimers)()
                    }

                    //  Load preference..
                    viewModel.viewModelScope.launch {
                        // Without a saved value, the loaded Rapid timer is used, as SetAiTimersAction
                        // picks it (aiSettingsTimers may not hold the list yet).
                        val selectedGameTimer = viewModel.prefDataSource.getObject("selected_game_timer", GameTimer::class.java)
                            ?: gameTimers.find { game -> game.type == TimeControl2.Rapid }

                        // updateAndGet may rerun this lambda under contention, which repeats the
                        // preference reads.
                        viewModel.state.updateAndGet { state ->
                            val selectedPiece = viewModel.prefDataSource.getObject("selected_piece", PieceColor::class.java)
                                ?: viewModel.state.value.selectedPiece
                            // A missing saved piece or timer keeps the current value, but
                            // selectedGameTimer is always overwritten, even with null.
                            val selectedTimer = viewModel.prefDataSource.getObject("selected_timer", TimeControl2::class.java)
                            state.copy(
                                selectedPiece = selectedPiece,
                                selectedTimer = selectedTimer ?: viewModel.state.value.selectedTimer,
                                selectedGameTimer = selectedGameTimer,
                            )
                        }
                    }
                }
            }
        }
    }
}
