package app.home.state

import app.support.OperationResult
import com.fenvefen.feature_home.ui.tournaments.timeline.TournamentsViewModel
import androidx.compose.runtime.toMutableStateList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update
import java.util.Calendar

/**
 * Loads the full tournament list (all tournaments),
 * builds a timeline in 10-min steps and updates UI state
 */
internal class AllTournamentsLoader(
    private val viewModel: TournamentsViewModel,
    private val shouldRefresh: Boolean
) {

    /**
     * Only a successful, non-empty result updates the state further; otherwise isLoading is reset
     * to false.
     */
    suspend fun load() {
        viewModel.uiState.update {
            it.copy(
                isLoading = shouldRefresh,
            )
        }

        viewModel.repository.getTournaments(false)
            .takeIf { it is OperationResult.Success }?.value?.takeIf { it.isNotEmpty() }?.run {

                // The hour, minute, second and millisecond are reset, so the timeline starts at
                // midnight.
                val startCal = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                // The timeline runs from today's midnight to this time tomorrow. At 15:00 that is
                // about 39 hours, roughly 234 ten-minute slots.
                val endCal = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_MONTH, 1)
                }

                val timeLine = arrayListOf<TimeLine>()

                while (startCal.before(endCal)) {
                    timeLine.add(TimeLine(startCal.timeInMillis))
                    startCal.add(Calendar.MINUTE, 10)
                }

                // Keeps the list as returned; the 40-minute minimum below applies only to the UI
                // copy.
                viewModel.tournaments = this

                viewModel.uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        timeLines = timeLine,
                        // The timeline shows what the chosen filters keep.
                        tournaments = viewModel.tournamentFilter.filterTournaments(viewModel.tournaments)
                            .toImmutableList()
                            .map { tournament ->
                                tournament.copy(
                                    isSigned = state.myNotFilteredTournaments
                                        .map { it.id }
                                        .contains(tournament.id),
                                    // tournaments shorter than 40 minutes are shown 40 minutes long
                                    endTime = if ((tournament.endTime - tournament.startTime) < 2_400_000L) {
                                        // 2,400,000 ms is 40 × 60,000. A 10:00–10:15 tournament
                                        // ends at 10:40 here.
                                        tournament.startTime + 2_400_000
                                    } else tournament.endTime
                                )
                            }
                            .toMutableStateList()
                    )
                }
            } ?: viewModel.uiState.update { it.copy(isLoading = false) }
    }
}
