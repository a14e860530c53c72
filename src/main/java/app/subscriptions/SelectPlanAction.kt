package app.subscriptions

import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels.SubscriptionEvent
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel
import subscription.SubscriptionType

/**
 * Routes plan selection events to [com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel].
 */
class SelectPlanAction(
    private val viewModel: SubscriptionViewModel,
) : (SubscriptionType) -> Unit {

    /**
     * Emits the [SubscriptionEvent.SubscriptionChangedEvent] for the provided plan.
     */
    override operator fun invoke(option: SubscriptionType) {
        // The chosen plan is forwarded unchanged. Unlike the fixed annual and monthly actions, the
        // caller picks the plan.
        viewModel.onEvent(SubscriptionEvent.SubscriptionChangedEvent(option))
    }
}
