package app.purchases

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.fenvefen.feature_home.ui.subscriptions.demo.DemoBillingViewModel
import com.fenvefen.feature_home.ui.subscriptions.demo.checkActiveSubscriptionsCoroutine
import kotlinx.coroutines.launch

/** The store's answer on the player's subscriptions goes to the demo screen's list. */
class ActiveSubscriptionListener(private val demoBillingViewModel: DemoBillingViewModel) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        demoBillingViewModel.scope.launch { checkActiveSubscriptionsCoroutine(demoBillingViewModel, purchases) }
    }
}
