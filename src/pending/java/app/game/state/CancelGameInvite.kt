/*
 * Cancels the invite of the game stored under the current board id, using that game's invite code
 * as the request id.
 */
package app.game.state

import app.support.OperationResult
import com.fenvefen.feature_game.presentation.game.GameContract
import com.fenvefen.feature_game.presentation.game.GameViewModel

suspend fun GameViewModel.cancelGameInvite(showDialog: Boolean) {
    val requestId = gameRepository
        .getGame(gameParamsManager.boardId).inviteCode

    val result = gameRepository.gameDataSource
        .cancelGameInvite(requestId)

    // A failed cancel, or showDialog false, leaves both button states untouched.
    if (result is OperationResult.Success && showDialog) {
        updateState {
            it.copy(
                newGameCancelButtonState = GameContract.GameEndButtonState.Normal,
                gameEndButtonState = GameContract.GameEndButtonState.Normal,
            )
        }
    }
}
