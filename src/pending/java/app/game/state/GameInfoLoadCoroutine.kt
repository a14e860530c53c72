/*
 * Fetches game info for the current game key. Each response is written into state through
 * GameInfoUpdate and then passed to applyGameInfo in a new coroutine.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun loadGameInfo(
    viewModel: GameViewModel,
    viewModelScope: CoroutineScope
) {
    viewModel.gameRepository.fetchGameInfo(viewModel.gameParamsManager.gameKey) { response ->
        // 1. Устанавливаем состояние (аналог setState)
        viewModel.updateState(GameInfoUpdate(response))

        // 2. Параллельно с обновлением UI - фоновые задачи
        viewModelScope.launch {
            // Launched rather than awaited, so the state update is not held up by the time-control
            // fetch.
            applyGameInfo(viewModel, response)
        }
    }

// Устанавливаем контроль времени
    val currentGame = viewModel.getGame()
    // Runs after fetchGameInfo returns and uses the game's selected index.
    viewModel.updateState(SetTimeControlState(viewModel, currentGame.selectedIndex))
}
