/*
 * Picks screen content by selector, casting the receiver: 0 renders
 * AiSettingsFragment.renderScreen, 1 ProfileFragment, 2 PuzzleCategoriesFragment and any other
 * value DemoBillingActivity; a receiver of the wrong type makes the cast throw ClassCastException.
 */
package app.feature_home.ai_settings

import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.ui.home.ai_settings.AiSettingsFragment
import com.fenvefen.feature_home.ui.profile.ProfileFragment
import com.fenvefen.feature_home.ui.puzzles.categories.PuzzleCategoriesFragment
import com.fenvefen.feature_home.ui.subscriptions.demo.DemoBillingActivity

@Composable
fun Any.AiSettingsSwitchComposable(selector: Int) {
    when (selector) {
        0 -> (this as AiSettingsFragment).renderScreen()
        1 -> (this as ProfileFragment).PlaceholderContent()
        2 -> (this as PuzzleCategoriesFragment).ScreenContent()
        else -> (this as DemoBillingActivity).LoadingContent()
    }
}
