/*
 * Holds the featured-tournaments screen state in a StateFlow and starts two independent loads when
 * created: getAllTournaments on Dispatchers.IO and getMyTournaments on the viewModelScope's
 * default dispatcher, with no order between them. Leaving a tournament first resets the dialog
 * flags, then calls the repository and reloads the player's tournaments in that same coroutine.
 */
package com.fenvefen.feature_home.ui.tournaments.featured

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.home.state.DialogState
import app.puzzle.repository.TournamentsRepository
import app.tournament.domain.TournamentInfoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.home.ui.HomeActions
import app.tournaments.ui.getAllTournaments
import app.tournaments.ui.FeaturedTournamentsState
import app.tournaments.ui.getMyTournaments
import app.user.UserRepository

class FeaturedTournamentsViewModel(
    val repository: TournamentsRepository,
    val tournamentInfoRepository: TournamentInfoRepository,
    val userRepository: UserRepository,
    val navigator: HomeActions,
) : ViewModel() {

    /**
     * Public writable source of the screen state; the imported loaders and the dialog resets all
     * go through it.
     */
    val mutableState = MutableStateFlow(FeaturedTournamentsState())
    /**
     * Read-only view of mutableState for the UI to collect.
     */
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            getAllTournaments()
        }
        viewModelScope.launch {
            getMyTournaments()
        }
    }

    /**
     * Closes every dialog in one atomic update: the leave dialog goes back to DialogState(0,
     * false), and the notFoaDialog and tournamentNotAvailable flags are cleared.
     */
    fun clearFilters() {
        mutableState.update {
            it.copy(
                leaveDialog = DialogState(0, false),
                notFoaDialog = false,
                tournamentNotAvailable = false,
            )
        }
    }

    /** Leaves the tournament [id], as confirmed in the leave dialog, and reloads the player's tournaments. */
    fun leaveTournament(id: Int) {
        // Runs before the launch, so the dialog closes at once instead of waiting for the network
        // call.
        clearFilters()
        viewModelScope.launch {
            tournamentInfoRepository.leaveTournament(id)
            // Runs only after leaveTournament returns in this coroutine, so the reload reflects
            // the leave.
            getMyTournaments()
        }
    }
}
