/*
 * Accepting a rematch only reloads the game through refreshGame.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel

@Suppress("UnusedReceiverParameter")
suspend fun GameViewModel.acceptRematch() {
    refreshGame()
}
