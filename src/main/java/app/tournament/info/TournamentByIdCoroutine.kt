/*
 * Loads one tournament by id. It marks loading, clears the old tournament and fetches. On success
 * it stores the info, waits for a refresh, starts the timer and loads rounds unless the tournament
 * is upcoming. Progress ends at NONE.
 */
package app.tournament.info

import androidx.lifecycle.viewModelScope
import app.support.OperationResult
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel
import kotlinx.coroutines.launch

suspend fun TournamentInfoViewModel.loadTournamentById() {
    this.updateState(ResetLoadReducer)
    this.resetTournament()


    val response = this.tournamentInfoRepository.getTournamentInfo(this.tournamentId)
    val data = if (response is OperationResult.Success) response.value else null
    if (data != null) {
        // isAnonymousUser comes from local authorization, replacing whatever the fetched data held.
        this.updateState { it.copy(info = data.copy(isAnonymousUser = !this.userRepository.hasAuthToken())) }
        // Waits for the refresh job to finish before recording waitingTime and starting the timer.
        launchRefresh().join()
        this.lastRefreshMillis = data.waitingTime
        // Runs the timer in its own coroutine, so this function does not wait on it.
        viewModelScope.launch { startTimer() }
        if (data.status != TournamentStatus.Upcoming) {
            this.loadRounds(true, data)
        }
    }
    if (response is OperationResult.Failure) {
        this.updateState(ResetLoadOnErrorReducer)
    }
    // Runs after both outcomes, so the LOAD set on failure is replaced by NONE.
    this.updateState(ClearLoadProgressReducer)
}
