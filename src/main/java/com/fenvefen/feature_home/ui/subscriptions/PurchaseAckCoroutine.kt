/*
 * After a purchase, refreshes the user info through the repository and only then marks the
 * purchase completed and hides the manage-subscription view.
 */
package com.fenvefen.feature_home.ui.subscriptions

class PurchaseAckCoroutine(
    private val viewModel: SubscriptionViewModel
) {
    suspend fun run() {
        viewModel.userRepository.getActualUserInfoAndTriggerUpdate()
        viewModel.updateState(
            LoadingStateUpdate
        )
    }

    private val LoadingStateUpdate: (SubscriptionModels.SubscriptionState) -> SubscriptionModels.SubscriptionState = { state ->
        state.copy(
            isPurchaseCompleted = true,
            showManageSubscription = false
        )
    }
}
