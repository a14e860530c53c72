/*
 * Fetches the time controls and stores the one whose id matches the game info under the current
 * game key. It then updates the game parameters with the rating system from the response. Nothing
 * happens unless the fetch succeeds with a non-empty list.
 */
package app.game.state

import app.support.OperationResult
import com.fenvefen.core_rest.api.online.models.response.GameInfoResponse
import com.fenvefen.feature_game.presentation.game.GameViewModel
import com.fenvefen.rep_game.model.GameSettings
import game.params.SettingsUpdater

suspend fun applyGameInfo(viewModel: GameViewModel, response: GameInfoResponse) {
    val result = viewModel.gameRepository.gameDataSource.getTimeControls()
    if (result is OperationResult.Success) {
        val timeControlList = result.value
        if (!timeControlList.isNullOrEmpty()) {
            // Находим контроль времени по id
            val timeControl = timeControlList.firstOrNull { it.id == response.time_control.id }
            // When no id matches, no time control is stored, but the rating system is still
            // applied below.
            if (timeControl != null) {
                viewModel.gameRepository
                    .addTimeControl(viewModel.gameParamsManager.gameKey, timeControl)
            }
            // Определяем системный рейтинг
            val ratingSystemValue = response.rating
            // A rating value that matches no RatingSystem falls back to non_rated.
            val ratingSystem = GameSettings.RatingSystem.values()
                .firstOrNull { it.value == ratingSystemValue }
                ?: GameSettings.RatingSystem.non_rated

            viewModel.gameParamsManager.updateGameParams(
                SettingsUpdater(ratingSystem)
            )
        }
    }
}
