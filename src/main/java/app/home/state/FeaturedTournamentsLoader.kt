/*
 * Fetches featured tournaments with getTournaments(true), keeps only upcoming or in-progress ones,
 * and stores at most ten of them in the UI state's featuredTournaments, ordered by start time.
 */
package app.home.state

import app.support.OperationResult
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.ui.tournaments.timeline.TournamentsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class FeaturedTournamentsLoader(
    private val viewModel: TournamentsViewModel
) {

    suspend fun load() {
        // A failed result leaves the UI state untouched, while a successful empty list replaces
        // featuredTournaments with an empty list.
        viewModel.repository.getTournaments(true).takeIf { it is OperationResult.Success }?.value?.run {
            mapNotNull { tournament ->
                if (tournament.status == TournamentStatus.Upcoming ||
                    tournament.status == TournamentStatus.InProgress
                ) tournament
                else null
            }
                .take(10)
                .sortedBy {
                    // Sorting runs after take(10), so the ten kept are the first matches in the
                    // repository's order, not the ten earliest starts.
                    it.startTime
                }.also { featureTournaments ->
                    withContext(Dispatchers.Main) {
                        viewModel.uiState.update {
                            it.copy(
                                featuredTournaments = featureTournaments
                            )
                        }
                    }
                }
        }
    }
}
