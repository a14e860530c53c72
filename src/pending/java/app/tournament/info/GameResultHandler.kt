/*
 * Reacts to game socket payloads for a tournament view model. Game-state payloads are sorted by
 * their phase number. One finished case is turned into a match outcome and applied, a live case
 * updates board clocks and positions and then finds the player's own board again. A GameEnded
 * payload starts a full refresh, and every other payload is ignored.
 */
package app.tournament.info

import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel
import editor.StateOrdinals
import outcome.MatchOutcome

/**
 * Handles game-state socket messages by updating board results and
 * refreshing the tournament when requested.
 */
internal class GameResultHandler(private val viewModel: TournamentInfoViewModel) :
    (SocketPayload) -> Unit {
    override operator fun invoke(p: SocketPayload) {
        when {
            p is SocketPayload.GameStatePayload -> {
                // StateOrdinals.of turns the payload's phase into an integer; only the values 3
                // and 10 lead to any change.
                val phase = StateOrdinals.of(p.phase)
                when (phase) {
                    3 -> {
                        // An outcome is applied only when donePhase equals 4; phase 3 with any
                        // other donePhase changes nothing.
                        if (p.donePhase == 4) {
                            val done = StateOrdinals.of(p.misc.phase)
                            // Only misc phase values 0, 1 and 2 map to a real result; any other
                            // value becomes UNDEFINED, and that outcome is still applied.
                            val outcome = when (done) {
                                0 -> MatchOutcome.WHITE_WIN
                                1 -> MatchOutcome.DRAW
                                2 -> MatchOutcome.BLACK_WIN
                                else -> MatchOutcome.UNDEFINED
                            }
                            viewModel.updateState(
                                transform = ApplyMatchOutcomeLambda(
                                    message = p,
                                    result = outcome
                                )
                            )
                        }
                    }
                    // These two transforms run in this order, so FindResultLambda looks for the
                    // player's board in results that already hold the new clocks and position.
                    10 -> {
                        viewModel.updateState(transform = UpdateBoardResultLambda(p))
                        viewModel.updateState(transform = FindResultLambda)
                    }
                    else -> {}
                }
            }
            p is SocketPayload.GameEnded -> {
                TournamentInfoViewModel.launchRefresh(viewModel)
            }
            else -> {}
        }
    }
}
