/*
 * Shows a purchase token as one padded text line styled like the other purchase rows. Unlike those
 * rows, it takes the token string directly rather than a Purchase.
 */
package com.fenvefen.feature_home.ui.subscriptions.demo

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.buttons.ContentColors
import app.buttons.Typography

@Composable
internal fun PurchaseTokenContent(
    token: String
) {
    Text(
        modifier = Modifier.padding(20.dp),
        text = "purchaseToken: $token",
        style = Typography.DerivedTypography.surfaceTone,
        color = ContentColors.primaryText,
    )
}
