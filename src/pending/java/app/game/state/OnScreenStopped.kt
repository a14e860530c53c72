/*
 * Clears the selected square to -1 and saves the resulting UI state to game preferences.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel
import kotlinx.coroutines.flow.updateAndGet

suspend fun GameViewModel.onScreenStopped() {
    // updateAndGet returns the state just written.
    val state = stateHolder.updateAndGet {
        it.copy(
            selectedSquareIndex = -1,
        )
    }

    gamePreferences.pushGameUiState(state)
}
