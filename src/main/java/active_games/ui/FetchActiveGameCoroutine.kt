/*
 * Requests a game's info from the repository with a callback that opens the same game id via the
 * navigator.
 */
package active_games.ui

import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel

internal suspend fun FetchActiveGameCoroutine(
    viewModel: ActiveGamesViewModel,
    gameId: String,
    gameType: String?
) {
    viewModel.gameRepository.loadGameInfo(gameId, gameType) {
        viewModel.navigator.openGame(gameId)
    }
}
