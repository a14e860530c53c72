/*
 * Shows a purchase's token as one text line, with the same padding and style as the other purchase
 * detail rows.
 */
package com.fenvefen.feature_home.ui.subscriptions.demo

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.buttons.ContentColors
import app.buttons.Typography
import com.android.billingclient.api.Purchase

@Composable
internal fun ActiveSubscriptionContent(
    purchase: Purchase
) {
    // The token goes into the string whole, so a long token wraps over several lines.
    Text(
        modifier = Modifier.padding(20.dp),
        text = "Активная подписка purchaseToken: ${purchase.purchaseToken}",
        style = Typography.DerivedTypography.surfaceTone,
        color = ContentColors.primaryText,
    )
}
