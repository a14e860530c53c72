package billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.fenvefen.feature_home.ui.subscriptions.PurchaseAckCoroutine
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel
import kotlinx.coroutines.launch

/**
 * Hears the store's purchase updates. A completed purchase is acknowledged to the store, then
 * brings the premium state from the server again, which grants what was bought.
 */
class SyncHelper(private val viewModel: SubscriptionViewModel) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            viewModel.billingClient?.acknowledgePurchase(params) { acknowledged ->
                if (acknowledged.responseCode == BillingClient.BillingResponseCode.OK) {
                    viewModel.viewModelScope.launch { PurchaseAckCoroutine(viewModel).run() }
                }
            }
        }
    }
}
