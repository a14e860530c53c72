/*
 * Sends GameAction.Start only while the current GameState shows no animation; otherwise the call
 * does nothing.
 */
package app.game.listeners

import androidx.compose.runtime.State
import app.game.state.GameState
import com.fenvefen.feature_game.presentation.game.GameAction
import com.fenvefen.feature_game.presentation.game.fragment.GameFragment

class StartIfNotReadyHandler(
    private val fragment: GameFragment,
    private val state: State<GameState>,
) : () -> Unit {
    override fun invoke() {
        // The state is read inside invoke rather than at construction, so each call sees the
        // latest Compose value.
        if (!state.value.showAnimation) {
            fragment.gameViewModel.onEvent(GameAction.Start)
        }
    }
}
