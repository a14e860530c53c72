package com.fenvefen.feature_home.ui.subscriptions

import T2.h_2
import T2.k_2
import T2.l_2
import billing.PurchasesResponseHandler
import com.android.billingclient.api.queryProductDetails
import t8.u_2

class PlansLoadCoroutine(
    private val viewModel: SubscriptionViewModel,
    private val billingParams: k_2.a_2,
    private val responseCode: Int?
) {

    /**
     * A null billing client skips both calls, so the state gets a null result and an empty price
     * map.
     */
    suspend fun run() {
        val queryProductDetailsResult =
            viewModel.billingClient?.queryProductDetails(k_2(billingParams))

        // This call's result goes to PurchasesResponseHandler and is not awaited before prices are
        // published.
        viewModel.billingClient?.K(
            l_2.a_2()
                .apply { a = "subs" }
                .let { params -> l_2(params) },
            PurchasesResponseHandler(viewModel)
        )

        val productDetailsListByIdList = queryProductDetailsResult?.b
        // Product id -> price of the first pricing phase of the first offer
        val productViewStatesAllPlans = productDetailsListByIdList?.associate {
            // A product with no offers or phases maps to null; with duplicate ids, the last
            // product wins.
            it.c to it.i
                ?.let { offers -> u_2.N(offers) }
                ?.b
                ?.a
                ?.let { f -> u_2.N(f) }
                ?.a
        }

        viewModel.setState(
            PlansStateUpdate(
                viewModel = viewModel,
                result = queryProductDetailsResult,
                prices = productViewStatesAllPlans ?: emptyMap(),
                responseCode = responseCode,
            )
        )
    }

    /**
     * Reducer for setState; it reads billingData from the view model when applied, not from state.
     */
    class PlansStateUpdate(
        private val viewModel: SubscriptionViewModel,
        private val result: h_2?,
        private val responseCode: Int?,
        private val prices: Map<String, String?>,
    ) : Function1<SubscriptionModels.SubscriptionState, SubscriptionModels.SubscriptionState> {
        override fun invoke(state: SubscriptionModels.SubscriptionState): SubscriptionModels.SubscriptionState {

            val billingData = viewModel.billingData

            val updatedBillingData = billingData.copy(
                productDetailsList = result?.b,
                responseCode = responseCode
            )

            // A missing or null price falls back to a fixed string, e.g. no "prod_annual" entry
            // gives "€49.99".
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
