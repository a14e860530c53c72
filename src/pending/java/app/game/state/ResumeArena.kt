/*
 * Looks up the current tournament by id and sets isTournamentResumed to true only when the lookup
 * succeeds; otherwise it returns early.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel
import app.support.OperationResult

suspend fun GameViewModel.resumeArena() {
    val arena = gameRepository.getTournamentById(state.value.tournament.id)
        .run {
            if (this is OperationResult.Success) this.value else null
        }?.run { this }
        ?: return

    updateState {
        it.copy(
            isTournamentResumed = true,
        )
    }
}
