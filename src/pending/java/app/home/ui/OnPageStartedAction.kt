/*
 * Picks the rating tab from the user's sign-in, premium and FIDE status, sends the matching rating
 * system to the game params, then refreshes the current user.
 */
package app.home.ui

import com.fenvefen.feature_home.ui.home.HomeViewModel
import kotlin.coroutines.EmptyCoroutineContext

internal class OnPageStartedAction(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {

        val authToken:Boolean =  viewModel.userRepository.hasAuthToken()
        val verificationStatus = viewModel.userRepository.currentUser?.verification ?: 0

        // With no token the tab is NON_RATED; a premium user with FIDE gets FOA, and any other
        // signed-in user gets WORLD_CHESS.
        if (!authToken) {
            viewModel.updateState(ResetRatingUpdate)
        } else {
            if (viewModel.userRepository.hasPremiumAccess()) {
                if (viewModel.userRepository.isFideVerified())
                    viewModel.updateState(FoaRatingUpdate(verificationStatus))
                else
                    viewModel.updateState(WorldChessRatingUpdate(verificationStatus))
            } else
                viewModel.updateState(WorldChessFallbackUpdate(verificationStatus))
        }
        val selectedTab = viewModel.stateFlow.value.selectedTab
        viewModel.launch(EmptyCoroutineContext) { SetRatingTypeAction(viewModel, selectedTab).invoke() }
        // Every flag above was read before this fetch, so it reflects the user known before the
        // refresh.
        viewModel.userRepository.fetchCurrentUser()
    }
}
