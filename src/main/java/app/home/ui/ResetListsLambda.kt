package app.home.ui

/**
 * Empties all three tab selections with fresh lists 
 */
object ResetListsLambda : (HomeScreenState) -> HomeScreenState {
    override fun invoke(currentState: HomeScreenState): HomeScreenState {
        return currentState.copy(
            selectedTimersFoa = ArrayList(),
            selectedTimersWorldChess = ArrayList(),
            selectedTimersNonRated = ArrayList(),
        )
    }
}
