/*
 * Shows a given offer token as one padded line of text, prefixed with "offerToken:", using the
 * shared content color and surfaceTone typography.
 */
package com.fenvefen.feature_home.ui.subscriptions.demo

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.buttons.ContentColors
import app.buttons.Typography

class OfferTokenLambda(private val offerToken: String) {
    @Composable
    operator fun invoke() {
        // The 8.dp padding applies on every side of the text.
        androidx.compose.material3.Text(
            text = "offerToken: $offerToken",
            modifier = Modifier.padding(8.dp),
            color = ContentColors.I,
            style = Typography.surfaceTone
        )
    }
}
