/*
 * Fetches reactions from the repository, maps each to a UI model, and stores the list in state.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel
import app.game.ui.ReactionUIModel

suspend fun loadReactionsCoroutine(viewModel: GameViewModel) {
    val reactions = viewModel.reactionsRepository.reactions()
    viewModel.updateState(
        SetReactions(
            reactions.map {
                // Only id, icon and animation are carried over to the UI model.
                ReactionUIModel(it.id, it.icon, it.animation)
            },
        ),
    )
}
