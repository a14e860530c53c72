package app.home.ui

import com.fenvefen.feature_home.ui.home.HomeViewModel
import com.fenvefen.rep_game.model.GameTimer
import kotlinx.coroutines.sync.withLock

suspend fun handleTimerClickCoroutine(
    homeViewModel: HomeViewModel,
    clickedGame: GameTimer
) {
    // The lock serializes clicks so the contains check and the add or remove cannot interleave.
    homeViewModel.lock.withLock {
        // Get the local UI timers
        val game = clickedGame
        val uiTimers = homeViewModel.selectedTabTimers(homeViewModel)

        // Each tab passes its own pending collection to the add and remove calls.
        val lengthTimers = when (homeViewModel.stateFlow.value.selectedTab) {
            RatingType.FOA -> homeViewModel.timerIds
            RatingType.WorldChess -> homeViewModel.pendingJoins
            RatingType.NonRated -> homeViewModel.pendingRemovals
        }


        if (uiTimers.contains(game)) {
            // --- CASE: Remove game ---
            homeViewModel.removeTimer(game, uiTimers, lengthTimers)
        } else {
            // --- CASE: Add game ---
            // With no active games yet, clear all pending entries first
            if (homeViewModel.hasNoActiveGames()) {
                homeViewModel.gameRepository.lobbyStore.getPendingEntries().clear()
            }

            homeViewModel.addTimerAndJoin(game, uiTimers, lengthTimers)
        }

    }

}
