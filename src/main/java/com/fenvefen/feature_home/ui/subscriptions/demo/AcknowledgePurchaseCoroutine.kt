/*
 * Replaces the active-subscription state with a new list entry that pairs this purchase's token
 * with the subscriptions already held in the model's activeSubscrData.
 */
package com.fenvefen.feature_home.ui.subscriptions.demo

// Сохранение токена покупки после её подтверждения
suspend fun acknowledgePurchaseCoroutine(
    model: DemoBillingViewModel,
    purchase: com.android.billingclient.api.Purchase
) {
    val purchaseToken = purchase.purchaseToken
    val activeSubscriptions = model.activeSubscrData.activeSubscriptions
    val uiState = model.activeSubscrState
    // The previous token is dropped, while the active subscriptions list is carried over from
    // activeSubscrData as it stands.
    uiState.value = DemoBillingViewModel.DemoBillingActiveSubscrState.BillingActiveSubscrList(
        DemoBillingViewModel.ActiveSubscrData(purchaseToken, activeSubscriptions)
    )
}
