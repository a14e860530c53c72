package app.tournament.info

import androidx.lifecycle.viewModelScope
import app.support.OperationResult
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

private suspend fun TournamentInfoViewModel.loadTournamentById(scope: CoroutineScope) {
    this.updateState(ResetLoadReducer)
    this.resetTournament()

    // Me-info loads alongside this fetch and is never awaited here.
    viewModelScope.launch(block = LoadMeInfoEffect(this))

    val response = this.tournamentInfoRepository.getTournamentById(this.tournamentId)
    val data = if (response is OperationResult.Success) response.value else null
    if (data != null) {
        // isUserRejected comes from local authorization, replacing whatever the fetched data held.
        this.updateState { it.copy(info = data.copy(isUserRejected = !this.userRepository.isAuthorized())) }
        // Awaited so the refresh completes before lastRefreshMillis is set and the timer starts.
        scope.async { launchRefresh() }.await()
        this.lastRefreshMillis = data.waitingTime
        this.launchBackground(EmptyCoroutineContext, this.StartTimer())
        // Upcoming tournaments have no results to load yet.
        if (data.status != TournamentStatus.Upcoming) {
            this.loadResults(true, data)
        }
    }
    if (response is OperationResult.Failure) {
        this.updateState(ResetLoadOnErrorReducer)
    }
    // Runs on success and failure alike, so progress always ends at NONE.
    this.updateState(ClearLoadProgressReducer)
}
