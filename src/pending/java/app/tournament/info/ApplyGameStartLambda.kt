/*
 * Builds a state transform from a round-created socket message that sets the new round number,
 * countdown and duration, and gives every board the round's starting clocks. It is meant to be
 * passed to the view model's updateState.
 */
package app.tournament.info

import com.fenvefen.core_rest.socket.models.SocketPayload

/**
 * Lambda that updates the tournament state when a new round is created.
 */
internal class ApplyGameStartLambda(
    private val message: SocketPayload
) : Function1<TournamentInfoState, TournamentInfoState> {
    override operator fun invoke(state: TournamentInfoState): TournamentInfoState {
        // The cast throws ClassCastException unless the payload is a TournamentRoundCreated, so
        // callers must only build this from that message type.
        val m = message as SocketPayload.TournamentRoundCreated
        val currentRound = state.roundInfo.copy(
            currentRound = m.number,
            msLeftToStartRound = m.startTime.toInt(),
            roundDurationInMillis = m.roundDuration,
        )
        // Every result is given the same black and white times, so clocks from any earlier round
        // are overwritten on all boards.
        val og = state.onlineGamingInfo.copy(
            results = state.onlineGamingInfo.results.map {
                it.copy(
                    blackTime = m.blackTime,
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
