package app.game.state

import com.fenvefen.feature_game.presentation.game.GameContract.GameEndButtonState

/**
 * Only the end button state changes; every other field is kept.
 */
val ClearEndButtonState: (GameState) -> GameState = {
    it.copy(
        endButtonState = GameEndButtonState.Active,
    )
}
