/*
 * Sends tournament-level socket payloads to the view model. Depending on the payload, it reloads
 * registered users, reloads rounds and the player's info, or applies state transforms for a round
 * being created, ended or started. Background loads are started and not waited for, so the state
 * transforms in the same branch run before those loads finish.
 */
package app.tournament.info

import androidx.lifecycle.viewModelScope
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel
import kotlinx.coroutines.launch
import util.CoroutineLauncher
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Handles tournament-related socket messages. Refreshes standings,
 * round information, or updates the UI state based on the payload
 * received.
 */
internal class SocketMessageHandler(private val viewModel: TournamentInfoViewModel) :
    (SocketPayload) -> Unit {
    override operator fun invoke(p: SocketPayload) {
        // The state is read once, before the payload is examined, and assumes the view model's
        // state value is a TournamentInfoState.
        val state = viewModel.state.value as TournamentInfoState

        when {
            p is SocketPayload.UpdatedStandings -> {
                // A reload happens only when the counts differ; for example, amount 12 against a
                // stored count of 10 starts UpdateRegisteredUsers, while 10 against 10 does
                // nothing.
                if (p.amount != state.registeredUsers.count) {
                    CoroutineLauncher.launch(
                        viewModel = viewModel,
                        coroutineContext = EmptyCoroutineContext,
                        block = UpdateRegisteredUsers(viewModel, null)
                    )
                }
            }
            // Rounds and the player's info are loaded through two separate launches, and
            // ApplyGameStartLambda is applied at once, without waiting for either load.
            p is SocketPayload.TournamentRoundCreated -> {
                CoroutineLauncher.launch(
                    viewModel = viewModel,
                    coroutineContext = EmptyCoroutineContext,
                    block = UpdateRoundsJob(viewModel, null)
                )
                viewModel.viewModelScope.launch(block = LoadMeInfoEffect(viewModel, null))
                viewModel.updateState(transform = ApplyGameStartLambda(p))
            }
            p is SocketPayload.TournamentRoundEnded -> {
                // The round is marked paused and its countdown is set to zero before the refresh
                // starts, so the paused state is applied first.
                viewModel.updateState(transform = ResetStateLambda)
                TournamentInfoViewModel.launchRefresh(viewModel)
            }
            p is SocketPayload.TournamentRoundStarted -> {
                // Only the local state is changed here; no reload is started for a round start.
                viewModel.updateState(transform = UpdateResultsLambda(p))
            }
            else -> {}
        }
    }
}
