/*
 * Fetches the registered users for the view model's tournament and folds the outcome into its
 * state. On success with a non-null value, it stores the info, calls launchLoad, then launches a
 * refresh in the given scope and waits for it. On error it sets loadProgress to LOAD. Every path
 * that completes normally ends by setting loadProgress to NONE, so after an error the state goes
 * to LOAD and then immediately to NONE.
 */
package app.tournament.info

import app.support.OperationResult
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UpdateRegisteredUsers(private val viewModel: TournamentInfoViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val registeredUsers =
            viewModel.repository.getRegisteredUsers(viewModel.tournamentId)
        if (registeredUsers is OperationResult.Success) {
            val updatedInfo = registeredUsers.value
            // A success carrying null skips the update and the reload but still reaches the final
            // clearing step.
            if (updatedInfo != null) {
                viewModel.updateState(UpdateRegisteredUsersState(updatedInfo, viewModel))
                viewModel.launchLoad()
                // join suspends until ReloadAfterRegisteredUsers has returned, so
                // ClearLoadingState is applied only after the refresh call.
                scope.launch { ReloadAfterRegisteredUsers(viewModel)() }.join()
            }
        }
        if (registeredUsers is OperationResult.Error) {
            viewModel.updateState(SetLoadingState)
        }
        // This runs after both branches, including the success-with-null case.
        viewModel.updateState(ClearLoadingState)
    }

    /**
     * State reducer that replaces info with the fetched copy and keeps every other state field as
     * it was.
     */
    private class UpdateRegisteredUsersState(
        private val info: TournamentInfo,
        private val viewModel: TournamentInfoViewModel,
    ) : (TournamentInfoState) -> TournamentInfoState {
        override fun invoke(state: TournamentInfoState): TournamentInfoState {
            // isUserRegistered is true only when the session is not an admin; an admin session
            // gets false whatever the server returned.
            return state.copy(info = info.copy(isUserRegistered = !viewModel.session.isAdmin()))
        }
    }

    private class ReloadAfterRegisteredUsers(private val viewModel: TournamentInfoViewModel) {
        suspend operator fun invoke() {
            viewModel.launchRefresh()
        }
    }

    private object SetLoadingState : (TournamentInfoState) -> TournamentInfoState {
        override fun invoke(state: TournamentInfoState): TournamentInfoState {
            return state.copy(loadProgress = LoadProgress.LOAD)
        }
    }

    private object ClearLoadingState : (TournamentInfoState) -> TournamentInfoState {
        override fun invoke(state: TournamentInfoState): TournamentInfoState {
            return state.copy(loadProgress = LoadProgress.NONE)
        }
    }
}
