/*
 * Composable wrapper that only delegates to the fragment's renderGameEntry with the given timer
 * and index, adding no layout.
 */
package app.feature_home.ai_settings

import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.ui.home.ai_settings.AiSettingsFragment
import com.fenvefen.rep_game.model.GameTimer

@Composable
fun AiSettingsItemComposable(fragment: AiSettingsFragment, game: GameTimer, index: Int) {
    fragment.renderGameEntry(game, index)
}
