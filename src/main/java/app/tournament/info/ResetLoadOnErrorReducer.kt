/*
 * Copies the state with load progress set to LOAD; applied when the tournament fetch fails.
 */
package app.tournament.info

object ResetLoadOnErrorReducer : (TournamentInfoState) -> TournamentInfoState {
    override fun invoke(state: TournamentInfoState): TournamentInfoState {
        return state.copy(loadProgress = LoadProgress.LOAD)
    }
}
