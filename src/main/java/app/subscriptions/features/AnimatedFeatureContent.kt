package app.subscriptions.features

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels

/** Content of the AnimatedVisibility block that shows the subscription plans. */
internal val AnimatedFeatureContent = fun (
    visible: Boolean,
    vmState: SubscriptionModels.BillingPrice,
    onBuy7: () -> Unit,
    onBuy12: () -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    SubscriptionPlansContent(visible, vmState, onBuy7, onBuy12)
}
