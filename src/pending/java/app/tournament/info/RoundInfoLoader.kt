/*
 * Fetches the tournament's tours and starts loading the one at the given index through launchLoad
 * with a retry of 3. The tabs' loading flag stays raised while the tour request runs.
 */
package app.tournament.info

import app.support.OperationResult
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

private suspend fun loadRoundInfo(model: TournamentInfoViewModel, index: Int) {
    // isTabsLoading is cleared once the tour request finishes, whatever its outcome.
    model.updateState { state -> state.copy(isTabsLoading = true) }

    when (val tours = model.tournamentInfoRepository.getTours(model.tournamentId)) {
        is OperationResult.Success -> {
            val tournamentTours = tours.value ?: run {
                model.updateState { state -> state.copy(isTabsLoading = false) }
                return
            }
            // An out-of-range index gives a null tour, so launchLoad gets a null tourNumber.
            val tour = tournamentTours.getOrNull(index)
            // The index is written to retryCount before launchLoad runs.
            model.retryCount = index
            model.launchLoad(tourNumber = tour?.tourId, retry = 3)
            model.updateState { state -> state.copy(isTabsLoading = false) }
        }
        else -> model.updateState { state -> state.copy(isTabsLoading = false) }
    }
}
