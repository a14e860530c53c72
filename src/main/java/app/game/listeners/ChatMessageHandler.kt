/*
 * A one-string callback that wraps the received text, unchanged, in GameAction.MeMoveMade and
 * passes it to the fragment's view model.
 */
package app.game.listeners

import com.fenvefen.feature_game.presentation.game.GameAction
import com.fenvefen.feature_game.presentation.game.fragment.GameFragment

class ChatMessageHandler(
    private val fragment: GameFragment,
) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.gameViewModel.onEvent(GameAction.MeMoveMade(message))
    }
}
