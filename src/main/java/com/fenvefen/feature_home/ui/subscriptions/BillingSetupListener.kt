/*
 * Reacts to the billing client's connection events. When setup finishes, it turns the product ids
 * into a subscription product-details query and runs PlansLoadCoroutine in the view model's scope,
 * passing playerId through. A disconnect is only logged.
 */
package com.fenvefen.feature_home.ui.subscriptions

import android.util.Log
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.launch

class BillingSetupListener(
    private val productList: ArrayList<String>,
    private val subscriptionViewModel: SubscriptionViewModel,
    private val playerId: Int?
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Each id becomes one "subs" product entry, in productList order.
        val products = productList.map { id ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType("subs")
                .build()
        }

        // Only the builder is passed on; PlansLoadCoroutine calls build() when it runs the query.
        val params =
            QueryProductDetailsParams.newBuilder().apply {
                setProductList(products)
            }

        subscriptionViewModel.viewModelScope.launch {
            PlansLoadCoroutine(
                viewModel = subscriptionViewModel,
                billingParams = params,
                playerId = playerId
            ).run()
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d("SubscriptionViewModel", "getBillingPlans onBillingServiceDisconnected: ")
    }
}
