/*
 * Copies the state with load progress set to NONE, changing nothing else.
 */
package app.tournament.info

object ClearLoadProgressReducer : (TournamentInfoState) -> TournamentInfoState {
    override fun invoke(state: TournamentInfoState): TournamentInfoState {
        return state.copy(loadProgress = LoadProgress.NONE)
    }
}
