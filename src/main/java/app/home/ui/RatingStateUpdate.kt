/*
 * Reducer that copies the timers map into state and refreshes the registration, premium, FIDE and
 * verification fields from the view model's user repository.
 */
package app.home.ui

import com.fenvefen.feature_home.ui.home.HomeViewModel
import com.fenvefen.rep_game.model.GameSettings.TimeControl2 as TimeControl
import com.fenvefen.rep_game.model.GameTimer

class RatingStateUpdate(private val ratingsByType: Map<TimeControl, List<GameTimer>>,
private val viewModel: HomeViewModel) : (HomeScreenState) -> HomeScreenState {
    /**
     * The repository is read each time invoke runs, not at construction; a null current user gives
     * verification status 0.
     */
    override fun invoke(old: HomeScreenState) = old.copy(
        timers = ratingsByType,
        userRegistered = viewModel.userRepository.hasAuthToken(),
        userPro = viewModel.userRepository.hasPremiumAccess(),
        isFideVerified = viewModel.userRepository.isFideVerified(),
        verificationStatus = viewModel.userRepository.currentUser?.verification ?: 0,
    )
}
