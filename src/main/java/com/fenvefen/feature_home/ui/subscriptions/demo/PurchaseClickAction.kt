package com.fenvefen.feature_home.ui.subscriptions.demo

import android.util.Log
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails

// Действие при нажатии на кнопку покупки
class PurchaseClickAction(
    private val productDetails: ProductDetails,
    private val uiState: DemoBillingViewModel.BillingData,
    private val activity: DemoBillingActivity
) : () -> Unit {
    override fun invoke() {
        val productId = productDetails.productId
        Log.d("DemoBillingActivity", "клик на $productId")
        // Оффер токен первого предложения подписки
        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
        // With no subscription offers, product stays null, and listOfNotNull below then yields an
        // empty params list.
        val product = if (offerToken != null) {
            Log.d("DemoBillingActivity", "клик на $productId, offerToken: $offerToken")
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        } else {
            null
        }
        Log.d("DemoBillingActivity", "клик на $productId, product: $product")
        // Создание объекта параметров выставления счета
        val productParams = listOfNotNull(product)
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productParams)
        val playerId = uiState.playerId
        // A playerId of 42 is sent as the string "42"; a null id leaves the account id unset.
        if (playerId != null) {
            Log.d("DemoBillingActivity", "setObfuscatedAccountId: $playerId")
            billingFlowParams.setObfuscatedAccountId(playerId.toString())
        }
        // Инициализация процесса покупки подписки
        uiState.billingClient?.launchBillingFlow(activity,  billingFlowParams.build())
    }

}
