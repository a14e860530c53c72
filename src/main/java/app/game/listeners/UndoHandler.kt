/*
 * Each call of this no-argument callback sends GameAction.Undo to the fragment's view model
 * through its onEvent method.
 */
package app.game.listeners

import com.fenvefen.feature_game.presentation.game.GameAction
import com.fenvefen.feature_game.presentation.game.fragment.GameFragment

class UndoHandler(private val fragment: GameFragment) : () -> Unit {
    override fun invoke() {
        fragment.gameViewModel.onEvent(GameAction.Undo)
    }
}
