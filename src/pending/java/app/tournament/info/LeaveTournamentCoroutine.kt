package app.tournament.info

import app.data.Result
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

suspend fun TournamentInfoViewModel.leaveTournament() {
    setState { it.copy(loadProgress = true) }
    when (val result = repository.leave(id)) {
        is Result.Success -> {
            val update = result.value
            update?.let {
                // Players are reset before the new info is stored and loaded again after it.
                resetPlayers()
                // canLeave is recomputed from the guest status instead of being taken from the
                // returned info.
                setState { state ->
                    state.copy(
                        loadProgress = false,
                        info = it.copy(canLeave = !userManager.isGuest())
                    )
                }
                loadPlayers()
            }
        }
        is Result.Failure -> setState { it.copy(loadProgress = false) }
    }
}
