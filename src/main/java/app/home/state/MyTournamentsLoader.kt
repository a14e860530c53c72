/*
 * Fetches the user's tournaments, sends a HasTournaments or NoTournaments event depending on
 * whether any are upcoming or in progress, and rebuilds the bottom sheet state from those active
 * ones grouped by formatted start date. A failed result changes no state and sends no event.
 */
package app.home.state

import androidx.compose.ui.unit.dp
import app.support.OperationResult
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.ui.tournaments.timeline.TournamentsViewModel
import kotlinx.coroutines.flow.update

internal class MyTournamentsLoader(
    private val viewModel: TournamentsViewModel
) {

    suspend fun load() {
        viewModel.repository.getMyTournaments()
            .takeIf { it is OperationResult.Success }?.value?.also { allTournaments ->

                viewModel.uiState.update { state ->

                    val activeTournaments = allTournaments
                        .filter {
                            // Every other status is dropped here, so the event, the title count
                            // and the grouping cover only active tournaments.
                            it.status == TournamentStatus.InProgress ||
                                    it.status == TournamentStatus.Upcoming
                        }
                    // groupBy keeps each group in the fetched list's order and keys in first-seen
                    // order, so the sheet's date sections follow the repository's ordering.
                    val tournaments = activeTournaments
                        .groupBy { it.startDateFormatted }

                    // The event is sent inside the update block, before the new state is returned
                    // from it.
                    viewModel.eventChannel.send(
                        if (activeTournaments.isNotEmpty()) {
                            TournamentsEvent.HasTournaments
                        } else {
                            TournamentsEvent.NoTournaments
                        }
                    )

                    // The sheet is shown with a 64 dp peek only when some tournament is active.
                    // myNotFilteredTournaments keeps finished ones too, because
                    // AllTournamentsLoader sets isSigned from it.
                    state.copy(
                        myTournamentsBottomSheetState = MyTournamentsBottomSheetState(
                            shown = tournaments.isNotEmpty(),
                            peekHeight = if (tournaments.isNotEmpty()) 64f.dp else 0.dp,
                            title = StringBuilder()
                                .apply {
                                    // Three active tournaments give "My Tournaments • 3" and one
                                    // gives "1 My Tournament"; none also takes the else branch,
                                    // though the sheet is then hidden with a zero peek height.
                                    if (activeTournaments.size > 1) {
                                        append("My Tournaments")
                                        append(" • ")
                                        append(activeTournaments.size)
                                    } else {
                                        append("1 My Tournament")
                                    }
                                }
                                .toString(),
                            tournaments = tournaments
                        ),
                        myNotFilteredTournaments = allTournaments
                    )

                }

            }
    }
}
