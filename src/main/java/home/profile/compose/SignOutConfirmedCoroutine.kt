/*
 * Signs out through the view model in a fixed order: reset the timer state, clear the history,
 * sign out, then navigate once signOut has returned.
 */
package home.profile.compose

import com.fenvefen.feature_home.ui.profile.ProfileViewModel

class SignOutConfirmedCoroutine(val viewModel: ProfileViewModel) {
    suspend operator fun invoke() {
        viewModel.timerState.reset()
        viewModel.historyHolder.clear()
        viewModel.userRepository.signOut()
        viewModel.navigator.navigateAfterSignOut()
    }
}
