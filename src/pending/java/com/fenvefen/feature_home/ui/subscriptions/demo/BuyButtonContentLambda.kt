/*
 * Draws the buy button's label as one Text line: a fixed prefix followed by the product's f value,
 * in ContentColors.I with Typography.surfaceTone.
 */
package com.fenvefen.feature_home.ui.subscriptions.demo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.buttons.ContentColors
import app.buttons.Typography
import com.android.billingclient.api.ProductDetails

// Содержимое кнопки покупки
class BuyButtonContentLambda (private val productDetails: ProductDetails){

    /**
     * The RowScope argument is received but not used for the label.
     */
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        androidx.compose.material3.Text(
            text = "Купить ${productDetails.f}",
            color = ContentColors.I, style = Typography.surfaceTone
        )
    }
}
