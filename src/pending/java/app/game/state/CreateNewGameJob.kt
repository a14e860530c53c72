package app.game.state

import androidx.lifecycle.viewModelScope
import app.support.OperationResult
import com.fenvefen.feature_game.presentation.game.GameViewModel
import kotlinx.coroutines.launch

fun GameViewModel.createNewGame(withBot: Boolean) {
    viewModelScope.launch { createNewGameForClick(withBot) }
}

/**
 * The end button is reset only when the request succeeds with a non-null game; a failure or null
 * value leaves the state unchanged.
 */
private suspend fun GameViewModel.createNewGameForClick(withBot: Boolean) {
    val users = gameRepository
    val gameParams = getGame()
    val newGame = if (withBot) {
        // Position and the upper rating limit come from the stored bot settings, not from the
        // current game.
        users.createChallengeWithBot(
            ratingLimitStart = gameParams.ratingLimitStart,
            color = gameParams.color,
            position = users.localSource.botSettings.position,
            ratingLimitEnd = users.localSource.botSettings.ratingLimitEnd,
            timeControl = null
        )
    } else {
        users.createShortChallenge(
            timeControl = gameParams.ratingLimitStart,
            color = gameParams.color
        )
    }
    if (newGame is OperationResult.Success && newGame.value != null) {
        updateState(ClearEndButtonState)
    }
}
