/*
 * Reducer that replaces only selectedGameTimer in the state copy, and a null game clears the
 * selection.
 */
package app.home.ui

import com.fenvefen.rep_game.model.GameTimer

class SetCurrentGameLambda(
    val game: GameTimer?
): (HomeScreenState) -> HomeScreenState {
    override fun invoke(currentState: HomeScreenState): HomeScreenState {
        return currentState.copy(selectedGameTimer = game)
    }
}
