package app.subscriptions

import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel

/**
 * Starts the purchase flow using the currently selected plan.
 */
class PurchaseAction(
    private val viewModel: SubscriptionViewModel,
    private val activity: Fragment,
    private val state: MutableState<SubscriptionModels.SubscriptionState>,
) : () -> Unit {

    /**
     * Launches the purchase flow for the plan held in [state] through [viewModel].
     */
    override operator fun invoke() {
        // State is read when invoked rather than when constructed, so the latest selected plan and
        // data are used. The local name shadows the property.
        val state = state.value
        viewModel.launchPurchaseFlow(
            state.subscriptionType,
            state.subscriptionData,
            activity
        )
    }
}
