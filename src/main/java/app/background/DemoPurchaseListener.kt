/*
 * Receives purchase updates from the Play Billing client and acknowledges each purchase not yet
 * acknowledged, passing the result to an AcknowledgeResponseListener built with the demo view
 * model. The view model supplies the billing client; when that client is null the acknowledgement
 * is skipped. Cancelled and failed results are only logged.
 */
package app.background

import android.util.Log

import app.billing.AcknowledgeResponseListener

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.fenvefen.feature_home.ui.subscriptions.demo.DemoBillingViewModel

class DemoPurchaseListener(
    private val viewModel: Any
) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(result: BillingResult, p1: List<Purchase>?) {
        // The cast happens on every update, so a constructor argument of any other type throws
        // ClassCastException here.
        val billingViewModel: DemoBillingViewModel = viewModel as DemoBillingViewModel
        Log.d("DemoBillingViewModel", "getPurchasesUpdatedListener: ")
        Log.d("DemoBillingViewModel", "getPurchasesUpdatedListener responseCode: " + result.responseCode)
        // Code 0 is OK; an OK result with a null or empty list falls through to the error log
        // below.
        if (result.responseCode == 0 && p1 != null && p1.isNotEmpty()) {
            for (purchase in p1) {
                if (purchase != null) {
                    Log.d("DemoBillingViewModel", "handlePurchase purchase: $purchase")
                    if (!purchase.isAcknowledged) {
                        // build() rejects a missing purchase token
                        val req = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        val listener = AcknowledgeResponseListener(billingViewModel, purchase)
                        val billingClient = billingViewModel.billingClient
                        // The listener carries the view model and purchase so the acknowledgement
                        // response can be handled per purchase.
                        billingClient?.acknowledgePurchase(req, listener)
                    }
                }
            }
        } else if (result.responseCode == 1) {
            Log.d("DemoBillingViewModel", "getPurchasesUpdatedListener: USER_CANCELED")
        } else {
            Log.d("DemoBillingViewModel", "getPurchasesUpdatedListener: error")
        }
    }
}
