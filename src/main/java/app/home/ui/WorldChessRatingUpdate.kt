/*
 * Same state change as WorldChessFallbackUpdate; OnPageStartedAction applies it to premium users
 * who are not FIDE-verified.
 */
package app.home.ui

import app.home.model.RatingType

class WorldChessRatingUpdate(private val timerId: Int) : (HomeScreenState) -> HomeScreenState {
    override fun invoke(old: HomeScreenState) = old.copy(
        selectedTab = RatingType.WORLD_CHESS,
        userRegistered = true,
        verificationStatus = timerId,
    )
}
