/*
 * Reacts to BillingClient connection callbacks. When setup finishes, it builds a subscription
 * product query from the given ids. On the model's scope it runs that query, then refreshes active
 * subscriptions. Last, it publishes a BillingListKtx UI state holding the returned details and the
 * plan id.
 */
package com.fenvefen.feature_home.ui.subscriptions.demo

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.launch

//          Обработка подключения BillingClient
class BillingSetupListener(
    private val productIds: ArrayList<String>,
    private val model: DemoBillingViewModel,
    private val planId: Int?
    ) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d("DemoBillingViewModel", "getBillingPlans onBillingSetupFinished: ")
        // Создание списка объектов продуктов
        val productList = productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        // The builder stays unbuilt here and is only built inside the coroutine, when the query is
        // made.
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
        // Запрос данных о SKU
        model.scope.launch {
            val billingClient = model.billingClient
            // With no billing client on the model, the result is null, so the published
            // productDetailsList is null too.
            val productDetailsResult = billingClient?.queryProductDetails(params.build())
            // Called after the details query and before the UI state is set, so the
            // active-subscription refresh starts before the plan list appears.
            model.getActiveSubscription()
            Log.d("DemoBillingViewModel", "getBillingPlans productDetailsResult: $productDetailsResult")
            // Copies the model's current billingData and replaces only the details list and
            // playerId; planId is stored as playerId unchanged, null included.
            model.uiState.value = DemoBillingViewModel.DemoBillingUiState.BillingListKtx(
                model.billingData.copy(
                    productDetailsList = productDetailsResult?.productDetailsList,
                    playerId = planId
                )
            )
        }
    }
    /**
     * Only logs the disconnect; nothing here reconnects or changes state.
     */
    override fun onBillingServiceDisconnected() {
        Log.d("DemoBillingViewModel", "getBillingPlans onBillingServiceDisconnected: ")
    }
}
