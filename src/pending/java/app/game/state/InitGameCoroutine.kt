/*
 * Checks storage for a saved game UI state and, if one exists, marks the UI loaded and restored.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel

suspend fun initGameCoroutine(viewModel: GameViewModel) {
    val oldState =
        viewModel.gamePreferences.storage.get(
            key = "GAME_UI_KEY",
            cls = GameState::class.java,
        )
    // When nothing is stored, the state is left untouched.
    if (oldState != null) {
        viewModel.updateState(MarkGameUiLoaded)
    }
}
