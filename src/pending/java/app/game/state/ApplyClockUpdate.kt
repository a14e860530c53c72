/*
 * State reducer that marks the game UI initialized and copies the current game settings from the
 * view model's params manager.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel

class ApplyClockUpdate(val model: GameViewModel) : ((GameState) -> GameState) {
    override fun invoke(state: GameState): GameState {
        return state.copy(
            isGameUiInitialized = true,
            gameSettings = model.gameParamsManager.gameSettings,
        )
    }
}
