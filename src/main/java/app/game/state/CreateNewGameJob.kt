/*
 * Starts a follow-up game from the current one on a click. A coroutine asks the repository for
 * either a bot challenge or a short challenge, then resets the end button when that succeeds.
 */
package app.game.state

import androidx.lifecycle.viewModelScope
import app.support.OperationResult
import com.fenvefen.feature_game.presentation.game.GameViewModel
import kotlinx.coroutines.launch

fun GameViewModel.createNewGame(withBot: Boolean) {
    viewModelScope.launch { createNewGameForClick(withBot) }
}

private suspend fun GameViewModel.createNewGameForClick(withBot: Boolean) {
    val users = gameRepository
    val gameParams = getGame()
    // The new game is played like this one: its time control, rating and colour.
    val newGame = if (withBot) {
        users.createChallengeWithBot(
            timeControl = gameParams.timeControl,
            ratingSystem = gameParams.ratingSystem,
            timeLimit = gameParams.timeLimit,
            increment = gameParams.increment,
            color = gameParams.color
        )
    } else {
        users.createShortChallenge(
            timeControl = gameParams.timeControl,
            ratingSystem = gameParams.ratingSystem
        )
    }
    // A failed result or a null value leaves the state untouched, so the end button keeps whatever
    // state it had.
    if (newGame is OperationResult.Success && newGame.value != null) {
        updateState(ClearEndButtonState)
    }
}
