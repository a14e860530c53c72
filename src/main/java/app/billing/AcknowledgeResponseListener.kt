package app.billing

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.fenvefen.feature_home.ui.subscriptions.demo.DemoBillingViewModel
import com.fenvefen.feature_home.ui.subscriptions.demo.acknowledgePurchaseCoroutine
import kotlinx.coroutines.launch

/** Once the store confirms a purchase, the demo screen shows its token. */
class AcknowledgeResponseListener(
    private val model: DemoBillingViewModel,
    private val purchase: Purchase,
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            model.scope.launch { acknowledgePurchaseCoroutine(model, purchase) }
        }
    }
}
