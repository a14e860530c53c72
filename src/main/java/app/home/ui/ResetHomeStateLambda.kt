/*
 * State reducer that returns a copy of the home state with the no-human-found message hidden.
 */
package app.home.ui

object ResetHomeStateLambda : Function1<HomeScreenState, HomeScreenState> {
    override fun invoke(it: HomeScreenState): HomeScreenState {
        return it.copy(showNoHumanFoundMessage = false)
    }
}
