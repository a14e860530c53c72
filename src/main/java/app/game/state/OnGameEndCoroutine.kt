/*
 * Handles the end of a game. It loads rating stats and FIDE verification, then picks a title
 * string from the result and the end reason. Next it pushes a ShowGameEndInfo update into the view
 * model's state. Last, it posts one win, loss or draw event to the tracker. The title and the
 * event both depend on whether the player is white, which is read from the current state.
 */
package app.game.state

import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.game.GameViewModel
import app.userinfo.GameEnd.GameDraw
import app.userinfo.GameEnd.GameLost
import app.userinfo.GameEnd.GameWon
import reasons.GameResultReason

suspend fun onGameEndCoroutine(viewModel: GameViewModel, result: Int, endReason: Int) {

    // Stats are awaited before any state change, so the end screen is built from loaded numbers
    // only.
    val stats = viewModel.loadGameEndStats()
    val isSessionActive = viewModel.userRepository.isFideVerified()

    // result as results.GameResult numbers it: 1 = white won, 2 = black won, 3 = draw
    val titleResId = when {
        // A draw result is checked first, so it always gets the draw title whatever the end reason
        // is; for example, result 2 with isMeWhite false gives (false == false) in
        // pickByPlayerTurn and picks the "won" string.
        result == 3 -> R.string.draw_end
        else -> when (GameResultReason.getGameResultReason(endReason)) {
            "DRAW_3_FOLD_REPETITION" -> R.string.draw_tree_repetitions
            "WIN_TIME_CONTROL" -> viewModel.pickByPlayerTurn(result, R.string.you_won_on_time, R.string.you_lost_on_time)
            "WIN_RESIGN" -> viewModel.pickByPlayerTurn(result, R.string.resigned_format, R.string.you_resigned)
            "DRAW_OFFER" -> R.string.draw
            else -> viewModel.pickByPlayerTurn(result, R.string.you_won, R.string.you_lost)
        }
    }

    // isSessionActive becomes the end info's FIDE-player flag.
    viewModel.updateState(
        ShowGameEndInfo(
            drawEnd = titleResId,
            model = viewModel,
            flag = isSessionActive,
            rating = stats.rating,
            totalRating = stats.totalRating,
            gamesDone = stats.gamesDone,
            gamesTotal = stats.gamesTotal,
            ratingTitle = stats.ratingTitle
        )
    )

    val analytics = viewModel.tracker

    // Exactly one event is posted per call; for example, result 2 with a black player makes
    // blackWin true, so GameWon is posted.
    if (result == 3) {
        analytics.post(GameDraw)
    } else {
        val whiteWin = result == 1
        val blackWin = result == 2
        if (viewModel.stateHolder.value.isMeWhite) {
            if (whiteWin) {
                analytics.post(GameWon)
            } else {
                analytics.post(GameLost)
            }
        } else {
            if (blackWin) {
                analytics.post(GameWon)
            } else {
                analytics.post(GameLost)
            }
        }
    }

}

/** [won] when the player's colour won the game, else [lost]. */
private fun GameViewModel.pickByPlayerTurn(result: Int, won: Int, lost: Int): Int =
    if ((result == 1) == stateHolder.value.isMeWhite) won else lost
