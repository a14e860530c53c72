/*
 * Selects WORLD_CHESS, marks the user registered and stores timerId as verificationStatus; applied
 * to signed-in non-premium users.
 */
package app.home.ui

import app.home.model.RatingType

class WorldChessFallbackUpdate(private val timerId: Int) : (HomeScreenState) -> HomeScreenState {
    override fun invoke(old: HomeScreenState) = old.copy(
        selectedTab = RatingType.WORLD_CHESS,
        userRegistered = true,
        verificationStatus = timerId,
    )
}
