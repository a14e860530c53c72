/*
 * Shows one text line with the account id field of a purchase's account identifiers, padded by 20
 * dp and styled with the shared surface-tone typography and primary text color.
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
internal fun AccountIdContent(
    purchase: Purchase
) {
    // accountIdentifiers can be null; the safe call then puts the word null into the text instead
    // of throwing.
    val userAccountId = purchase.accountIdentifiers
    Text(
        modifier = Modifier.padding(20.dp),
        text = "Активная подписка accountIdentifiers: ${userAccountId?.obfuscatedAccountId}",
        style = Typography.DerivedTypography.surfaceTone,
        color = ContentColors.primaryText,
    )
}
