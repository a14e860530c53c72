/*
 * Loads subscription plans: run awaits a product-details query, starts a purchases query answered
 * through PurchasesResponseHandler, maps product ids to prices, and hands a PlansStateUpdate to
 * the view model, which applies it as a state-to-state function.
 */
package com.fenvefen.feature_home.ui.subscriptions

import billing.PurchasesResponseHandler
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails

class PlansLoadCoroutine(
    private val viewModel: SubscriptionViewModel,
    private val billingParams: QueryProductDetailsParams.Builder,
    private val playerId: Int?
) {

    suspend fun run() {
        // With a null billingClient both queries are skipped, which leaves a null result and an
        // empty price map.
        val queryProductDetailsResult =
            viewModel.billingClient?.queryProductDetails(billingParams.build())

        // This call is not awaited, so run goes on to the price mapping without waiting for this
        // callback.
        viewModel.billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .apply { setProductType("subs") }
                .build(),
            PurchasesResponseHandler(viewModel)
        )

        val productDetailsListByIdList = queryProductDetailsResult?.productDetailsList
        // Product id -> price of the first pricing phase of the first offer
        val productViewStatesAllPlans = productDetailsListByIdList?.associate {
            it.productId to it.subscriptionOfferDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.pricingPhaseList
                ?.firstOrNull()
                ?.formattedPrice
        }

        viewModel.updateState(
            PlansStateUpdate(
                viewModel = viewModel,
                result = queryProductDetailsResult,
                prices = productViewStatesAllPlans ?: emptyMap(),
                playerId = playerId,
            )
        )
    }

    class PlansStateUpdate(
        private val viewModel: SubscriptionViewModel,
        private val result: ProductDetailsResult?,
        private val playerId: Int?,
        private val prices: Map<String, String?>,
    ) : Function1<SubscriptionModels.SubscriptionState, SubscriptionModels.SubscriptionState> {
        override fun invoke(state: SubscriptionModels.SubscriptionState): SubscriptionModels.SubscriptionState {

            // This is read when the function is applied, not when it is built.
            val billingData = viewModel.billingData

            val updatedBillingData = billingData.copy(
                productDetailsList = result?.productDetailsList,
                playerId = playerId
            )

            // A missing key or a null price falls back to the fixed string; for example, an empty
            // map gives "€5.99" and "€49.99".
            return state.copy(
                subscriptionData = updatedBillingData,
                billingPrice = SubscriptionModels.BillingPrice(
                    monthly = prices["prod_monthly"] ?: "€5.99",
                    annual = prices["prod_annual"] ?: "€49.99"
                )
            )
        }
    }
}
