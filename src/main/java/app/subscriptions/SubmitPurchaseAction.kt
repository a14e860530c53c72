package app.subscriptions

import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels.SubscriptionEvent
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel

/**
 * Sends the dismiss-purchase-dialog event to the view model.
 */
class SubmitPurchaseAction(
    private val viewModel: SubscriptionViewModel,
) : () -> Unit {

    /**
     * Emits [SubscriptionEvent.DismissPurchaseDialogEvent].
     */
    override operator fun invoke() {
        // Only the dismiss-dialog event is sent, and no purchase flow is launched from here.
        viewModel.onEvent(SubscriptionEvent.DismissPurchaseDialogEvent)
    }
}
