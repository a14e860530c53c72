/*
 * A no-argument callback that, when invoked, sends HomeEvent.Play to the fragment's homeViewModel.
 */
package app.feature_home.ai_settings

import com.fenvefen.feature_home.ui.home.ai_settings.AiSettingsFragment
import com.fenvefen.feature_home.ui.home.HomeEvent

class AiSettingsFragmentOnCloseClicked(val f: AiSettingsFragment) : () -> Unit {
    override fun invoke() {
        f.homeViewModel.onEvent(HomeEvent.Play)
    }
}
