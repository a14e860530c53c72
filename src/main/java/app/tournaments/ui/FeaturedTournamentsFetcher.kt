/*
 * Fetches tournaments from the view model's repository, keeps those whose status is Upcoming or
 * InProgress, orders them by startTime ascending and writes that list into the state's tournaments
 * field on the main dispatcher.
 */
package app.tournaments.ui

import app.puzzle.repository.TournamentsRepository
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.ui.tournaments.featured.FeaturedTournamentsViewModel
import app.support.OperationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun FeaturedTournamentsViewModel.getAllTournaments(){
    val repo = repository
    val result = repo.getTournaments(true)
    // A non-Success result, or a Success whose data is null, leaves the state untouched, so the
    // screen keeps whatever list it had.
    if (result is OperationResult.Success) {
        result.data
            ?.filter { it.status in listOf(TournamentStatus.Upcoming, TournamentStatus.InProgress) }
            ?.sortedBy { it.startTime }
            ?.let {
                // state is published on the main dispatcher
                withContext(Dispatchers.Main) {
                    mutableState.update { state-> state.copy(tournaments = it) }
                }
            }
    }
}
