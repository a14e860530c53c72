/*
 * Suspends while the view model's game data source cancels all game creations.
 */
package app.home.ui

import com.fenvefen.feature_home.ui.home.HomeViewModel

suspend fun cancelAllGames(viewModel: HomeViewModel) {
    val playGameDataSource = viewModel.gameRepository.gameDataSource
    playGameDataSource.cancelAllGameCreations()
}
