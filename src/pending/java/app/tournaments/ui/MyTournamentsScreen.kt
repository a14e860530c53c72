/*
 * Draws the tournament list screen: the fragment's search bar, a lazy list of tournament cards,
 * and dialogs chosen by flags in the state. Reading state.value recomposes the screen whenever the
 * State changes. Card and details taps go back to the fragment, while register, leave and dismiss
 * actions go to the callbacks passed in. Each dialog flag is checked on its own, so more than one
 * dialog can show at once.
 */
package app.tournaments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import app.home.tournaments.TournamentCard

@Composable
fun MyTournamentsScreen(
    fragment: FeaturedTournamentsFragment,
    state: State<FeaturedTournamentsState>,
    onDialogDismiss: () -> Unit,
    onLeaveClicked: (Int) -> Unit,
    onRegisterClick: (Int) -> Unit,
    ) {
    Column(
        modifier = Modifier.fillMaxSize()
            .background(LocalAppColors.current.content.background),

        ) {
        // Ids from myTournaments, checked for each card to mark it as registered.
        val registeredIds = state.value.myTournaments.map { it.id }

        fragment.SearchBar()

        // Keying by id keeps item state with its tournament when the list changes, and Compose
        // throws if two tournaments share an id. Each card joins time control and type with a
        // comma and shows players as registered over total, such as 12/32.
        LazyColumn(modifier = Modifier.padding(top = 12.dp)) {
            items(
                state.value.tournaments,
                key = { it.id }
            ) { tournament ->
                // Рисуем карточку турнира
                TournamentCard(
                    imageUrl = tournament.imageUrl,
                    title = tournament.title,
                    timeControl = tournament.timeControl + ", " + tournament.tournamentType,
                    players = "${tournament.registeredPlayers}/${tournament.playersAmount}",
                    region = tournament.region,
                    isRegistered = registeredIds.contains(tournament.id),
                    isFide = tournament.isFide,
                    startTime = tournament.startTime,
                    isFinished = false,
                    onClick = { fragment.onTournamentClick(tournament) },
                    onDetailsClick = { fragment.onTournamentDetailsClick(tournament) },
                    onRegister = {
                            onRegisterClick(tournament.id)
                    }
                )
            }
        }

        // The whole state is passed so the dialog can read the tournament id held in leaveDialog.
        if (state.value.leaveDialog.isVisible) {
            fragment.LeaveTournamentDialog(onDialogDismiss, onLeaveClicked, state.value)
        }

        // The notFoaDialog and tournamentNotAvailable flags both close through the same
        // onDialogDismiss.
        if (state.value.notFoaDialog) {
            fragment.NotFoaDialog(onDialogDismiss)
        }

        if (state.value.tournamentNotAvailable) {
            fragment.TournamentNotAvailableDialog(onDialogDismiss)
        }

    }
}
