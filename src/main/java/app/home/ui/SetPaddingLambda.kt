/*
 * Reducer that replaces only selectedTab in the state copy and leaves every other field unchanged.
 */
package app.home.ui

import app.home.model.RatingType

class SetPaddingLambda(
    val newValue: RatingType
) : (HomeScreenState) -> HomeScreenState {
    override fun invoke(currentState: HomeScreenState): HomeScreenState {
        return currentState.copy(selectedTab = newValue)
    }
}
