/*
 * Shows whether a purchase renews automatically, as one padded text line styled like the other
 * purchase detail rows.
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
internal fun AutoRenewContent(
    purchase: Purchase
) {
    // isAutoRenewing is a plain Boolean, so the text always ends in true or false.
    val isAutoRenewing = purchase.isAutoRenewing
    Text(
        modifier = Modifier.padding(20.dp),
        text = "Активная подписка isAutoRenewing: $isAutoRenewing",
        style = Typography.DerivedTypography.surfaceTone,
        color = ContentColors.primaryText,
    )
}
