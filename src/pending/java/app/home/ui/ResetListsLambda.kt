package app.home.ui

/**
 * Empties all three tab selections with fresh lists and stops searching.
 */
object ResetListsLambda : (HomeScreenState) -> HomeScreenState {
    override fun invoke(currentState: HomeScreenState): HomeScreenState {
        return currentState.copy(
            selectedTimersFoa = ArrayList(),
            selectedTimersWorldChess = ArrayList(),
            selectedTimersNonRated = ArrayList(),
            isSearching = false,
        )
    }
}
