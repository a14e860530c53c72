/*
 * Copies the state with load progress set to LOAD before a tournament fetch starts.
 */
package app.tournament.info

object ResetLoadReducer : (TournamentInfoState) -> TournamentInfoState {
    override fun invoke(state: TournamentInfoState): TournamentInfoState {
        return state.copy(loadProgress = LoadProgress.LOAD)
    }
}
