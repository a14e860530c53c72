package com.fenvefen.feature_home.ui.subscriptions

import android.util.Log
import com.android.billingclient.api.a_2
import kotlinx.coroutines.launch
import T2.e_2
import T2.k_2

class BillingSetupListener(
    private val productIds: ArrayList<String>,
    private val viewModel: SubscriptionViewModel,
    private val responseCode: Int?
) : e_2 {

    override fun a(billingResult: a_2) {
        // One product entry per id, each typed "subs"; an empty id list gives an empty query.
        val productList = productIds.map { id ->
            k_2.b_2.a_2()
                .apply {
                    this.a = id
                    this.b = "subs"
                }
                .a()
        }

        val params =
            k_2.a_2().apply {
                a(productList)
            }

        // Every setup callback starts a load, whatever billingResult holds.
        viewModel.viewModelScope.launch {
            PlansLoadCoroutine(
                viewModel = viewModel,
                billingParams = params,
                responseCode = responseCode
            ).run()
        }
    }

    /**
     * Disconnection is only logged; plans already loaded stay as they were.
     */
    override fun b() {
        Log.d("SubscriptionViewModel", "getBillingPlans onBillingServiceDisconnected: ")
    }
}
