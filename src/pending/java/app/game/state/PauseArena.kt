/*
 * Fetches tournament info for the current tournament id, then marks the tournament as not resumed.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel
import app.support.OperationResult

@Suppress("ReplaceRunBy")
suspend fun GameViewModel.pauseArena() {
    val arena = gameRepository.getTournamentInfo(state.value.tournament.id)
        .run {
            // Any non-Success result ends the function before the state update.
            if (this is OperationResult.Success) this.value else null
        }?.run { this }
        ?: return

    updateState {
        it.copy(
            isTournamentResumed = false,
        )
    }
}
