package app.home.ui

import com.fenvefen.rep_game.model.GameSettings.TimeControl2

/**
 * Switches the time control and keeps the chosen game timer consistent with it.
 */
class SelectGameLambda(
    val game: TimeControl2
): (HomeScreenState) -> HomeScreenState {
    override fun invoke(currentState: HomeScreenState): HomeScreenState {
        var updatedState = currentState
        // Only pick a matching timer when the selected time control actually changes
        if (game != currentState.selectedTimer) {
            val selected = currentState.aiSettingsTimers.firstOrNull { it.type == game }
            updatedState = currentState.copy(selectedGameTimer = selected)
        }

        return updatedState.copy(selectedTimer = game)
    }
}
