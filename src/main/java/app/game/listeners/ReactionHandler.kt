/*
 * Turns a reaction id string into GameAction.ReactionClicked and hands it to the fragment's view
 * model, passing the id exactly as received.
 */
package app.game.listeners

import com.fenvefen.feature_game.presentation.game.GameAction
import com.fenvefen.feature_game.presentation.game.fragment.GameFragment

class ReactionHandler(
    private val fragment: GameFragment
) : (String) -> Unit {
    override fun invoke(reactionId: String) {
        fragment.gameViewModel.onEvent(GameAction.ReactionClicked(reactionId))
    }
}
