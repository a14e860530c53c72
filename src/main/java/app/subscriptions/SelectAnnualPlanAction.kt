package app.subscriptions

import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels.SubscriptionEvent
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel
import subscription.SubscriptionType

/**
 * Switches the active plan to annual in [com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel].
 */
class SelectAnnualPlanAction(
    private val viewModel: SubscriptionViewModel,
) : () -> Unit {

    /**
     * Sends annual plan event to view model.
     */
    override operator fun invoke() {
        // Annual is sent on every call, even if it is already selected. No current-state check
        // happens here.
        viewModel.onEvent(SubscriptionEvent.SubscriptionChangedEvent(SubscriptionType.Annual))
    }
}
