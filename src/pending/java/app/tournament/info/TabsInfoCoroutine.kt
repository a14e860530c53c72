/*
 * Fetches the tournament's tours. On success it starts an OnlineGamingInfoLoader in the background
 * for the given tour and board indexes.
 */
package app.tournament.info

import app.support.OperationResult
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel
import kotlin.coroutines.EmptyCoroutineContext

private suspend fun TournamentInfoViewModel.tabsInfoCoroutine(tourIndex: Int, boardIndex: Int) {
    val response = this.tournamentInfoRepository.getTours(this.tournamentId)
    if (response is OperationResult.Success && response.value != null) {
        // Uses retryCount as the tour index; an out-of-range count gives a null tourId, which is
        // passed on.
        val tourId = response.value.getOrNull(this.retryCount)?.tourId
        launchBackground(EmptyCoroutineContext, OnlineGamingInfoLoader(tourIndex, boardIndex, tourId))
    }
}
