/*
 * Copies the subscription type carried by a SubscriptionChangedEvent into the state and keeps the
 * rest of the state.
 */
package com.fenvefen.feature_home.ui.subscriptions

import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels.SubscriptionEvent
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels.SubscriptionState

class SubscriptionEventReducer(
    private val event : SubscriptionEvent
) : (SubscriptionState) -> SubscriptionState {
    /**
     * Any other event type makes this cast throw ClassCastException; onEvent builds this reducer
     * only for SubscriptionChangedEvent.
     */
    override fun invoke(
        state: SubscriptionState
    ) = state.copy(subscriptionType = (event as SubscriptionEvent.SubscriptionChangedEvent).subscriptionType)
}
