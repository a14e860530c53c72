/*
 * Returns a copy of the state with triggerReload set to false and every other field unchanged.
 */
package app.tournament.info

object ClearStateReducer {
    operator fun invoke(s: TournamentInfoState): TournamentInfoState {
        return s.copy(
            triggerReload = false
        )
    }
}
