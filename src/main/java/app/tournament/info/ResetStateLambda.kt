package app.tournament.info

/**
 * Lambda that pauses the round when a tournament round ends.
 */
internal object ResetStateLambda : Function1<TournamentInfoState, TournamentInfoState> {
    override operator fun invoke(state: TournamentInfoState): TournamentInfoState {
        // This pauses the round and zeroes the countdown. The round number and duration stay
        // unchanged until the next round message.
        return state.copy(
            roundInfo = state.roundInfo.copy(
                roundInPause = true,
                msLeftToStartRound = 0,
            )
        )
    }
}
