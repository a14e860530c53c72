package com.fenvefen.feature_home.ui.tournaments.featured

import aa.V_2
import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binder.ParcelBinder
import data.database.DatabaseManager
import app.home.state.DialogState
import filters.TournamentFilterStore
import flows.asStateFlows
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapping.ResultMapper
import app.home.ui.HomeActions
import tournamentinfo.TournamentInfoRepository
import app.tournaments.ui.FeaturedTournamentsFetcher
import app.tournaments.ui.FeaturedTournamentsState
import app.tournaments.ui.MyTournamentsFetcher
import app.user.UserRepository
import viewmodels.launchSafe
import kotlin.coroutines.EmptyCoroutineContext

class FeaturedTournamentsViewModel(
    val tournamentRepository: TournamentFilterStore,
    val sessionRepository: DatabaseManager,
    val preferences: ResultMapper,
    val analytics: ParcelBinder,
    val gameRepository: AnalyticsTracker,
    val tournamentInfoRepository: TournamentInfoRepository,
    val userRepository: UserRepository,
    val navigator: HomeActions,
) : ViewModel() {

    val mutableState = MutableStateFlow(FeaturedTournamentsState())
    val state = mutableState.asStateFlows()

    init {
        // Both fetchers start as soon as the view model is created and run independently. Each
        // receives this view model and writes its results into its state.
        viewModelScope.launch(V_2.b) {
            FeaturedTournamentsFetcher(this@FeaturedTournamentsViewModel).run()
        }
        launchSafe(EmptyCoroutineContext) {
            MyTournamentsFetcher(this@FeaturedTournamentsViewModel).run()
        }
    }

    /**
     * This resets only the dialog fields. The leave dialog goes back to DialogState(0, false), and
     * both availability flags are turned off. All other state is kept.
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

}
