/*
 * Collects login state and copies it into state, with premium access, FIDE verification and
 * verification status forced to false or 0 while logged out.
 */
package app.home.ui

import com.fenvefen.feature_home.ui.home.HomeViewModel

class ObserveUser(private val viewModel: HomeViewModel) {
    suspend fun run() {
        viewModel.userRepository.loginState.collect { user ->
            viewModel.updateState {
                // A logged-in user with no currentUser gets status 0.
                it.copy(
                    userRegistered = user,
                    userPro = if (user) viewModel.userRepository.hasPremiumAccess() else false,
                    isFideVerified = if (user) viewModel.userRepository.isFideVerified() else false,
                    verificationStatus = if (user) (viewModel.userRepository.currentUser?.verification ?: 0) else 0
                )
            }
        }
    }
}
