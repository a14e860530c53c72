/*
 * Forwards a chosen GameTimer to the fragment's homeViewModel as
 * HomeEvent.ChangeSelectedGameTimer, usable as any (GameTimer) -> Unit callback.
 */
package app.feature_home.ai_settings

import com.fenvefen.feature_home.ui.home.ai_settings.AiSettingsFragment
import com.fenvefen.feature_home.ui.home.HomeEvent
import com.fenvefen.rep_game.model.GameTimer

class AiSettingsFragmentOnSettingsSelected(val f: AiSettingsFragment) : (GameTimer) -> Unit {
    override fun invoke(timer: GameTimer) {
        f.homeViewModel.onEvent(HomeEvent.ChangeSelectedGameTimer(timer))
    }
}
