/*
 * Forwards a chosen TimeControl2 to the fragment's homeViewModel as HomeEvent.ChangeSelectedTimer,
 * usable wherever a (TimeControl2) -> Unit callback is expected.
 */
package app.feature_home.ai_settings

import com.fenvefen.feature_home.ui.home.ai_settings.AiSettingsFragment
import com.fenvefen.feature_home.ui.home.HomeEvent
import com.fenvefen.rep_game.model.GameTimerSettings

class AiSettingsFragmentOnGameSelected(val f: AiSettingsFragment) : (GameTimerSettings.TimeControl2) -> Unit {
    override fun invoke(timeControl: GameTimerSettings.TimeControl2) {
        f.homeViewModel.onEvent(HomeEvent.ChangeSelectedTimer(timeControl))
    }
}
