package app.subscriptions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity

/**
 * AnimatedVisibility content that shows the premium screen for [type].
 */
class PremiumFeatureAnimatedContent(
    private val type: PremiumFeature,
    private val activity: FragmentActivity,
    private val onDismiss: () -> Unit,
) : @Composable AnimatedVisibilityScope.() -> Unit {

    /**
     * Renders the premium content for [type].
     */
    @Composable
    override operator fun invoke(scope: AnimatedVisibilityScope) {
        // The AnimatedVisibilityScope receiver is unused, so the output depends only on type,
        // activity and onDismiss.
        subscriptionsContent(type, activity, onDismiss)
    }
}
