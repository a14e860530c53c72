package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel

/** The player's store subscriptions: one that is bought is offered for managing. */
class PurchasesResponseHandler(private val viewModel: SubscriptionViewModel) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            viewModel.updateState { it.copy(showManageSubscription = true) }
        }
    }
}
