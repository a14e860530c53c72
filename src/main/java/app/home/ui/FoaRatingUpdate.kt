/*
 * Reducer that selects the FOA tab, marks the user registered and stores timerId as
 * verificationStatus.
 */
package app.home.ui

import app.home.model.RatingType

class FoaRatingUpdate(private val timerId: Int) : (HomeScreenState) -> HomeScreenState {
    override fun invoke(old: HomeScreenState) = old.copy(
        selectedTab = RatingType.FOA,
        userRegistered = true,
        verificationStatus = timerId,
    )
}
