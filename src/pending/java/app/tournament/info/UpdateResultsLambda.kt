/*
 * Builds a state transform from a round-started payload. It takes the round out of pause, records
 * the round number, duration and start time, and resets every board's clocks and status to in
 * progress.
 */
package app.tournament.info

import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.core_rest.socket.models.SocketPayload

/**
 * Lambda that updates tournament results when a round starts.
 */
internal class UpdateResultsLambda(
    private val message: SocketPayload
) : Function1<TournamentInfoState, TournamentInfoState> {
    override operator fun invoke(state: TournamentInfoState): TournamentInfoState {
        // The cast throws ClassCastException unless the payload is a TournamentRoundStarted.
        val m = message as SocketPayload.TournamentRoundStarted
        val currentRound = state.roundInfo.copy(
            currentRound = m.currentRound,
            roundInPause = false,
            roundDurationInMillis = m.roundDuration,
            roundStartTime = m.tournamentStartTime,
        )
        val og = state.onlineGamingInfo.copy(
            results = state.onlineGamingInfo.results.map {
                // Every board gets the same clocks and InProgress status, whatever state each
                // board was in before.
                it.copy(
                    blackTime = m.blackTime,
                    status = TournamentStatus.InProgress.status,
                    whiteTime = m.whiteTime,
                )
            }
        )
        return state.copy(
            roundInfo = currentRound,
            onlineGamingInfo = og,
        )
    }
}
