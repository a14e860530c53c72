/*
 * Leaves the tournament named by tournamentId through the repository and sets load progress to
 * LOAD while the call runs. A success with a non-null value empties the registered users, resets
 * progress, stores the returned info and then reloads the players. A failure only resets progress.
 */
package app.tournament.info

import app.support.OperationResult
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUsers
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

suspend fun TournamentInfoViewModel.leaveTournament() {
    updateState { it.copy(loadProgress = LoadProgress.LOAD) }
    when (val result = tournamentInfoRepository.leaveTournament(tournamentId)) {
        is OperationResult.Success -> {
            val update = result.value
            update?.let {
                updateState { state -> state.copy(registeredUsers = RegisteredUsers.EMPTY) }
                // isAnonymousUser is recomputed from the guest status instead of being taken from
                // the returned info.
                updateState { state ->
                    state.copy(
                        loadProgress = LoadProgress.NONE,
                        info = it.copy(isAnonymousUser = userRepository.currentUser?.isGuest == true)
                    )
                }
                // This runs after both state updates, so the reload starts from the emptied
                // registered users.
                loadRegisteredPlayers(this, 1, 20)
            }
        }
        is OperationResult.Failure -> updateState { it.copy(loadProgress = LoadProgress.NONE) }
    }
}
