/*
 * Forwards a clicked history position to the view model as GameAction.HistoryItemClicked, passing
 * the index through with no range check here.
 */
package app.game.listeners

import com.fenvefen.feature_game.presentation.game.GameAction
import com.fenvefen.feature_game.presentation.game.fragment.GameFragment

class MoveIndexHandler(
    private val fragment: GameFragment
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        fragment.gameViewModel.onEvent(GameAction.HistoryItemClicked(index))
    }
}
