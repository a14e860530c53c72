/*
 * Stateless reducer that selects the NON_RATED tab and leaves every other field unchanged.
 */
package app.home.ui

import app.home.model.RatingType

object ResetRatingUpdate : (HomeScreenState) -> HomeScreenState {
    override fun invoke(old: HomeScreenState) = old.copy(
        selectedTab = RatingType.NON_RATED,
    )
}
