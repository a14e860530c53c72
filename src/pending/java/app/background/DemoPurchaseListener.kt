package app.background

import android.os.Bundle
import android.util.Log

import app.billing.AcknowledgeResponseListener

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.fenvefen.feature_home.ui.subscriptions.demo.DemoBillingViewModel
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.WebDialog
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

class DemoPurchaseListener(
    private val viewModel: Any
) : SynchronizationGuard.CriticalSection<Any?>, WebDialog.OnCompleteListener, PurchasesUpdatedListener {

    /**
     * As a critical section, viewModel must be an Uploader; the result is always null.
     */
    override fun execute(): Any? {
        (viewModel as Uploader).clientHealthMetricsStore.resetClientMetrics()
        return null
    }

    override fun onPurchasesUpdated(result: BillingResult, p1: List<Purchase>?) {
        val billingViewModel: DemoBillingViewModel = viewModel as DemoBillingViewModel
        Log.d("DemoBillingViewModel", "getPurchasesUpdatedListener: ")
        Log.d("DemoBillingViewModel", "getPurchasesUpdatedListener responseCode: " + result.responseCode)
        // Code 0 is OK. An OK result with a null or empty list falls through to the error log
        // below.
        if (result.responseCode == 0 && p1 != null && p1.isNotEmpty()) {
            for (purchase in p1) {
                if (purchase != null) {
                    Log.d("DemoBillingViewModel", "handlePurchase purchase: $purchase")
                    // Purchases that are already acknowledged are skipped, so each is acknowledged
                    // at most once from here.
                    if (!purchase.isAcknowledged) {
                        // build() rejects a missing purchase token
                        val req = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        val listener = AcknowledgeResponseListener(billingViewModel, purchase)
                        val billingClient = billingViewModel.billingClient
                        // With no billing client, the acknowledgement is skipped without any log.
                        billingClient?.acknowledgePurchase(req, listener)
                    }
                }
            }
        } else if (result.responseCode == 1) {
            // Code 1 is USER_CANCELED.
            Log.d("DemoBillingViewModel", "getPurchasesUpdatedListener: USER_CANCELED")
        } else {
            Log.d("DemoBillingViewModel", "getPurchasesUpdatedListener: error")
        }
    }

    override fun onComplete(values: Bundle?, error: FacebookException?) {
        val dialogFragment: FacebookDialogFragment = viewModel as FacebookDialogFragment
        // As a web dialog listener, viewModel must be the dialog fragment.
        dialogFragment.onCompleteWebDialog(values, error)
    }
}
