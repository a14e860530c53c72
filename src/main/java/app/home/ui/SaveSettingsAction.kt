/*
 * Writes the current piece, timer and game-timer choices from state to preferences, then navigates
 * back; SetAiTimersAction reads these same keys.
 */
package app.home.ui

import com.fenvefen.feature_home.ui.home.HomeViewModel

internal class SaveSettingsAction(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        viewModel.prefDataSource.putObject(
            "selected_piece",
            viewModel.state.value.selectedPiece
        )
        viewModel.prefDataSource.putObject(
            "selected_timer",
            viewModel.state.value.selectedTimer
        )
        viewModel.prefDataSource.putObject(
            "selected_game_timer",
            viewModel.state.value.selectedGameTimer
        )
        // Runs after the three putObject calls in the same coroutine.
        viewModel.navigator.navigateBack()
    }
}
