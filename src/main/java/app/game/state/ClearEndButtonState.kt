/*
 * Copies the game state with newButtonState set to Active, nothing else.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameEndButtonState

val ClearEndButtonState: (GameState) -> GameState = {
    it.copy(
        newButtonState = GameEndButtonState.Active,
    )
}
