/*
 * Returns a copy of the subscription state with the purchase-dialog flag set and every other field
 * kept.
 */
package com.fenvefen.feature_home.ui.subscriptions

import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels.SubscriptionState

object ShowPurchaseDialogReducer : (SubscriptionState) -> SubscriptionState {
    override fun invoke(
        state: SubscriptionState
    ) = state.copy(showPurchaseDialog = true)
}
