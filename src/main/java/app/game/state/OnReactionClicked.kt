/*
 * Sends the chosen reaction for the current game key, then closes the reactions dialog and starts
 * that reaction's animation.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel

suspend fun GameViewModel.onReactionClicked(id: String) {
    val boardId = gameParamsManager.gameKey
    reactionsRepository.sendReaction(id, boardId)
    // If no fetched reaction has this id, the animation is set to an empty string.
    val reactions = reactionsRepository.getReactions()
    updateState {
        it.copy(
            showReactionsDialog = false,
            showAnimation = true,
            animation = reactions.find { it.id == id }?.animation.orEmpty(),
        )
    }
}
