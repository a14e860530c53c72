/*
 * State reducer for when the opponent leaves: it disables the end-of-game button and records
 * OpLeft as the opponent's end state.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameContract

data object OpponentLeftUpdate : (GameUiState) -> GameUiState {

    override fun invoke(state: GameUiState): GameUiState {
        return state.copy(
            gameEndButtonState = GameContract.GameEndButtonState.Disabled,
            opGameEndState = GameContract.OpGameEndState.OpLeft
        )
    }
}
