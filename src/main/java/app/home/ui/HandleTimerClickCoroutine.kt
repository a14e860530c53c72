/*
 * Toggles a clicked game timer in the selected tab's selection while holding the view model's
 * lock, so concurrent clicks run one after another. A timer already in the list is removed, and
 * any other timer is added and joined.
 */
package app.home.ui

import app.home.model.RatingType
import com.fenvefen.feature_home.ui.home.HomeViewModel
import com.fenvefen.rep_game.model.GameTimer
import kotlinx.coroutines.sync.withLock

suspend fun handleTimerClickCoroutine(
    homeViewModel: HomeViewModel,
    clickedGame: GameTimer
) {
    homeViewModel.lock.withLock {
        // Get the local UI timers
        val game = clickedGame
        val uiTimers = homeViewModel.selectedTabTimers()

        // Each tab passes a different second collection, along with its timers, to removeTimer or
        // addTimerAndJoin.
        val lengthTimers = when (homeViewModel.state.value.selectedTab) {
            RatingType.FOA -> homeViewModel.timerIds
            RatingType.WORLD_CHESS -> homeViewModel.pendingJoins
            RatingType.NON_RATED -> homeViewModel.pendingRemovals
        }


        if (uiTimers.contains(game)) {
            // --- CASE: Remove game ---
            homeViewModel.removeTimer(game, uiTimers, lengthTimers)
        } else {
            // --- CASE: Add game ---
            // With no active games yet, clear all pending entries first
            if (homeViewModel.hasNoActiveGames()) {
                homeViewModel.gameRepository.lobbyStore.timeControls.clear()
            }

            homeViewModel.addTimerAndJoin(game, uiTimers, lengthTimers)
        }

    }

}
