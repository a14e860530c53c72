/*
 * Hosts the featured tournaments screen as a Compose view inside a fragment. Screen collects the
 * view model's state and hands it, with three remembered callbacks, to Body. Body draws a
 * back-arrow header and a lazy list of tournament cards, then overlays whichever dialogs the state
 * flags request. Tapping a card opens tournament details by replacing this fragment in the parent
 * container. Confirming a leave passes the dialog's tournament id to the view model, and every
 * dialog dismissal calls viewModel.clearFilters().
 */
package app.tournaments.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.core.os.bundleOf
import app.home.tournaments.TournamentCard
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.buttons.ProvideAppTheme as AppThemeProvider
import app.buttons.ContentColors
import theme.AppTextStyles
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.Tournament
import com.fenvefen.feature_home.ui.tournaments.featured.FeaturedTournamentsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FeaturedTournamentsFragment : Fragment() {
    /**
     * The instance is owned by this fragment, because viewModels uses the fragment as owner by
     * default, but it is built with the activity's default factory.
     */
    private val viewModel: FeaturedTournamentsViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle owner is destroyed, so the
            // composition does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { Screen() }
        }

    @Composable
    private fun Screen() {
        // Every new value of the view model's state triggers a recomposition of Body with the new
        // snapshot.
        val state by viewModel.state.collectAsState()

        // remember keyed on viewModel keeps these lambda instances the same across recompositions.
        // They are only rebuilt if a different view model instance is supplied.
        val onRefresh = remember(viewModel) { { viewModel.clearFilters() } }
        // Receives the tournament id that Footer reads from state.leaveDialog.id.
        val onLeaveConfirmed: (Int) -> Unit = remember(viewModel) { { viewModel.leaveTournament(it) } }
        val onTournamentClick: (Tournament) -> Unit = remember(viewModel) { { openTournamentInfo(it.id) } }
        
        AppThemeProvider {
            Body(onRefresh = onRefresh, onLeaveConfirmed = onLeaveConfirmed, onTournamentClick = onTournamentClick, state = state)
        }
    }

    @Composable
    private fun Body(
        onRefresh: () -> Unit,
        onLeaveConfirmed: (Int) -> Unit,
        onTournamentClick: (Tournament) -> Unit,
        state: FeaturedTournamentsState
    ) {
        Column(Modifier.background(ContentColors.background)) {
            AppBar()
            // the featured tournaments, upcoming or running, by start
            LazyColumn(Modifier.padding(start = 16.dp)) {
                // Items are keyed by tournament id, so each row keeps its identity when the sorted
                // list changes, and the id must be unique within the list. A card is marked as
                // joined when any entry in myTournaments has the same id. All three card callbacks
                // open the same details screen.
                items(state.tournaments, key = { it.id }) { tournament ->
                    TournamentCard(
                        tournament.imageUrl, tournament.title, tournament.timeControl + ", " + tournament.tournamentType,
                        "${tournament.registeredPlayers}/${tournament.playersAmount}", tournament.region,
                        state.myTournaments.any { it.id == tournament.id }, tournament.isFide, tournament.startTime, false,
                        { onTournamentClick(tournament) }, { onTournamentClick(tournament) }, { onTournamentClick(tournament) },
                    )
                }
            }
        }
        // Each flag shows its own dialog independently, so more than one can appear at once. All
        // of them dismiss through onRefresh.
        if (state.leaveDialog.isVisible) {
            // Footer is the leave-confirmation dialog. It is shown only while
            // leaveDialog.isVisible is true.
            Footer(onDismiss = onRefresh, onConfirm = onLeaveConfirmed, state = state)
        }
        if (state.notFoaDialog) {
            NotFoaDialog(onDismiss = onRefresh)
        }
        if (state.tournamentNotAvailable) {
            NotAvailableDialog(onDismiss = onRefresh)
        }
    }


    @Composable
    private fun AppBar() {
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(ContentColors.background)
            .padding(16.dp)){
            Image(
            modifier = Modifier.padding(start = 2.dp).clickable {
                // Back presses go to the activity's OnBackPressedDispatcher. Any registered
                // callbacks handle them first, otherwise the default back behaviour runs.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            },
            painter = painterResource(id = R.drawable.ic_arrow_left_new),
            contentDescription = null,
        )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = stringResource(R.string.featured_tournaments),
                color = ContentColors.textPrimary,
                style = AppTextStyles().title
            )
        }

    }

    @Composable
    private fun Footer(onDismiss: () -> Unit, onConfirm: (Int) -> Unit, state: FeaturedTournamentsState) {
        // The confirm button sends the leaveDialog id read during this composition. Cancel, an
        // outside tap and the system back button all call onDismiss.
        AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = { onConfirm(state.leaveDialog.id) }) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = onDismiss) {
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                title = { Text(stringResource(R.string.leave_tournament_title)) },
                text = { Text(stringResource(R.string.leave_tournament_subtitle)) },
                containerColor = ContentColors.background)
    }

    @Composable
    private fun NotFoaDialog(onDismiss: () -> Unit) {
        // Single-button notice dialog. OK and an outside dismissal both call onDismiss.
        AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = onDismiss) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
                text = { Text(stringResource(R.string.not_foa_message)) },
                containerColor = ContentColors.background)
    }

    @Composable
    private fun NotAvailableDialog(onDismiss: () -> Unit) {
        // Same shape as NotFoaDialog, showing the tournament-not-available message instead.
        AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = onDismiss) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
                text = { Text(stringResource(R.string.tournament_not_available)) },
                containerColor = ContentColors.background)
    }

    private fun openTournamentInfo(id: Int) {
        // Swaps main_container in the parent FragmentManager for a details fragment that gets the
        // id under "tournamentId". Adding the transaction to the back stack means back returns to
        // this list. commit schedules the change rather than running it immediately.
        parentFragmentManager.beginTransaction()
            .replace(R.id.main_container, TournamentInfoFragment().apply { arguments = bundleOf("tournamentId" to id) })
            .addToBackStack(null).commit()
    }
}
