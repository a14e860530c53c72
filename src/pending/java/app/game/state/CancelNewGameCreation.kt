/*
 * Cancels face-to-face game creation and resets the new-game cancel button to Normal only on
 * success; a failure leaves state unchanged.
 */
package app.game.state

import app.support.OperationResult
import com.fenvefen.feature_game.presentation.game.GameContract
import com.fenvefen.feature_game.presentation.game.GameViewModel

suspend fun GameViewModel.cancelNewGameCreation() {
    val result = gameRepository.gameDataSource.faceToFaceCancel()

    if (result is OperationResult.Success) {
        updateState {
            it.copy(
                newGameCancelButtonState = GameContract.GameEndButtonState.Normal,
            )
        }
    }
}
