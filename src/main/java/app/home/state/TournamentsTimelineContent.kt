/*
 * Composes the tournaments screen body from a TournamentsState. While loading it shows a centred
 * spinner; otherwise it shows a scrolling column with the user's tournaments, the filters, the
 * timeline and any open dialogs. Most user actions leave through the callbacks and the fragment's
 * navigation methods. The leave click is the exception: it writes a leave-dialog request straight
 * into the view model's uiState flow, and the dialogs section later reads it back from the state
 * passed in.
 */
package app.home.state

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.tournaments.timeline.TournamentsViewModel
import app.filters.TournamentsFilters
import app.filters.showInfoDialog
import app.filters.showLeaveConfirmDialog
import app.filters.showOkDialog
import app.home.tournaments.renderTournaments
import app.buttons.RotatingImage
import kotlinx.coroutines.flow.update
import app.filter.FilterType
import app.filter.Filter

@Composable
fun TournamentsTimelineContent(
    padding: PaddingValues,
    uiState: State<TournamentsState>,
    onResetFilters: () -> Unit,
    onFilterTypeSelected: (FilterType) -> Unit,
    onFilterSelected: (FilterType, Filter) -> Unit,
    fragment: TournamentsFragment,
    viewModel: TournamentsViewModel,
    onSheetDismiss: () -> Unit,
    onPageSelected: (Int) -> Unit,
) {
    // Loading indicator
    if (uiState.value.isLoading) {
        // The spinner Box is a sibling of the Column, not inside it, so it overlays the screen
        // while the Column stays empty.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            RotatingImage(R.drawable.ic_spinner, Modifier.size(48.dp))
        }
    }

    // Main content
    Column(
        modifier = Modifier
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
    ) {
        // Everything below is skipped while loading, which leaves the padded, scrollable Column
        // blank.
        if (!uiState.value.isLoading) {

            val hasMyFilteredTournaments = uiState.value.myNotFilteredTournaments.isNotEmpty()
            // Featured tournaments are passed only through this call, so they appear only when the
            // user's own list is non-empty.
            if (hasMyFilteredTournaments) {
                // Tournament clicks and join clicks both open the tournament's info by id. The
                // leave click stores a DialogState built from the tournament id and true in
                // leaveDialog.
                renderTournaments(
                    myTournaments = uiState.value.myNotFilteredTournaments,
                    tournaments = uiState.value.featuredTournaments,
                    onTournamentClick = { fragment.openTournamentInfo(it.id) },
                    onLeaveClick = { t -> viewModel.uiState.update { it.copy(leaveDialog = DialogState(t.id, true)) } },
                    onAllFeaturedClicked = { fragment.openFeaturedTournaments() },
                    onJoinClick = { fragment.openTournamentInfo(it.id) }
                )
            }

            // Filters render even when the user's list is empty. The timeline call after this
            // passes isFiltered as true only when a current user exists with access level 3; with
            // no user it is false.
            TournamentsFilters(uiState.value, onResetFilters, onFilterTypeSelected, onFilterSelected)

            // Timeline
            fragment.renderTimeline(
                timelines = uiState.value.timeLines,
                tournaments = uiState.value.tournaments,
                current = uiState.value.currentDateTimeline,
                isFiltered = viewModel.userRepository.currentUser?.accessLevel == 3
            )

            // Dialogs
            val showLeaveDialog = uiState.value.leaveDialog.isVisible
            // The leave confirmation hands back a nullable page index: null is dropped, and any
            // other value goes to onPageSelected.
            if (showLeaveDialog) {
                showLeaveConfirmDialog(
                    onDismissDialog = onSheetDismiss,
                    onLeaveConfirmClick = { it?.let(onPageSelected) },
                    state = uiState.value
                )
            }

            // The three dialog checks are independent, so more than one dialog can be composed at
            // once, and all of them dismiss through onSheetDismiss.
            if (uiState.value.notFoaDialog) {
                showOkDialog(
                    onDismissDialog = onSheetDismiss
                )
            }

            if (uiState.value.tournamentNotAvailableDialog) {
                showInfoDialog(
                    onDismissDialog = onSheetDismiss
                )
            }
        }
    }
}
