/*
 * Publishes the given purchases as the active subscription list, keeping the purchase token
 * already stored in the model's activeSubscrData, by replacing activeSubscrState's value.
 */
package com.fenvefen.feature_home.ui.subscriptions.demo

suspend fun checkActiveSubscriptionsCoroutine(
    model: DemoBillingViewModel,
    purchases: MutableList<com.android.billingclient.api.Purchase>
) {
    val uiState = model.activeSubscrState

    val purchaseToken = model.activeSubscrData.purchaseToken
    val activeSubscrData = DemoBillingViewModel.ActiveSubscrData(
        purchaseToken = purchaseToken,
        activeSubscriptions = purchases
    )
    uiState.value = DemoBillingViewModel.DemoBillingActiveSubscrState.BillingActiveSubscrList(
        activeSubscrData
    )
}
