package app.subscriptions

import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels.SubscriptionEvent
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel
import subscription.SubscriptionType

/**
 * Switches the active subscription plan to monthly.
 */
class SelectMonthlyPlanAction(
    private val viewModel: SubscriptionViewModel,
) : () -> Unit {

    /**
     * Sends monthly plan event to view model.
     */
    override operator fun invoke() {
        // Monthly is sent on every call. Repeated taps emit repeated events without checking the
        // current plan.
        viewModel.onEvent(SubscriptionEvent.SubscriptionChangedEvent(SubscriptionType.Monthly))
    }
}
