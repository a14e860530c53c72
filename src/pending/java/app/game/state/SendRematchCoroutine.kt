/*
 * Acts on the end-of-game buttons using the current state. While the rematch button is Active, it
 * cancels the board's invite and returns. Otherwise, an opponent rematch leads to refreshGame, and
 * any other state leads to fetchDrawOffer.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameContract.GameEndButtonState
import com.fenvefen.feature_game.presentation.game.GameContract.OpGameEndState
import com.fenvefen.feature_game.presentation.game.GameViewModel
import kotlin.coroutines.EmptyCoroutineContext

suspend fun GameViewModel.sendRematch() {
    val opState = stateHolder.value.opGameEndState
    val rematchState = stateHolder.value.rematchButtonState

    if (rematchState == GameEndButtonState.Active) {
        // The cancel runs in its own coroutine, so sendRematch returns without waiting; errors go
        // to serverErrorHandler.
        launch(EmptyCoroutineContext) {
            gameRepository.cancelGameInvite(gameParamsManager.boardId, errorCallback = { serverErrorHandler(it) })
        }
        return
    }

    if (opState == OpGameEndState.OpRematch) refreshGame()
    else fetchDrawOffer()
}
