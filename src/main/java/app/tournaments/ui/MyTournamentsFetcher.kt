/*
 * Loads the user's own tournaments and stores them in myTournaments. Failure or null data leaves
 * the state unchanged. No dispatcher switch happens before updating.
 */
package app.tournaments.ui

import app.puzzle.repository.TournamentsRepository
import app.support.OperationResult
import com.fenvefen.feature_home.ui.tournaments.featured.FeaturedTournamentsViewModel
import kotlinx.coroutines.flow.update

internal suspend fun FeaturedTournamentsViewModel.getMyTournaments(){
    val repo = repository
    val result = repo.getMyTournaments()
    if (result is OperationResult.Success) {
        result.data
            ?.let {
                mutableState.update { state -> state.copy(myTournaments = it) }
            }
    }
}
