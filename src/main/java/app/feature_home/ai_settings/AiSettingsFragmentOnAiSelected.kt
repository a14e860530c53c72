/*
 * Passes a chosen PieceColor to the fragment's homeViewModel as HomeEvent.ChangeSelectedPiece,
 * usable wherever a (PieceColor) -> Unit callback is expected.
 */
package app.feature_home.ai_settings

import app.home.model.PieceColor
import com.fenvefen.feature_home.ui.home.ai_settings.AiSettingsFragment
import com.fenvefen.feature_home.ui.home.HomeEvent

class AiSettingsFragmentOnAiSelected(val f: AiSettingsFragment) : (PieceColor) -> Unit {
    override fun invoke(piece: PieceColor) {
        f.homeViewModel.onEvent(HomeEvent.ChangeSelectedPiece(piece))
    }
}
