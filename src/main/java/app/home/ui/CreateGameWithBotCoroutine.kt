/*
 * Starts a bot game from the home screen state: the selected tab picks the rating system, the
 * selected piece picks a color by enum name, and the repository gets a rating window one point
 * either side of the given rating, so 1500 asks for 1499 to 1501.
 */
package app.home.ui

import app.home.model.RatingType
import com.fenvefen.feature_home.ui.home.HomeViewModel
import com.fenvefen.rep_game.model.GameSettings

suspend fun createGameWithBotCoroutine(viewModel: HomeViewModel, timeControl: Int, rating: Int) {
        // Map the selected tab to the rating system
        val ratingType = when (viewModel.state.value.selectedTab) {
            RatingType.FOA -> GameSettings.RatingSystem.fide
            RatingType.WORLD_CHESS -> GameSettings.RatingSystem.worldchess
            RatingType.NON_RATED -> GameSettings.RatingSystem.non_rated
        }
    

        // Map the selected piece to the Color enum by name

        var color: GameSettings.Color? = null
        val enumValues = GameSettings.Color.entries

        // A piece name with no matching Color entry leaves color null, and null is passed on.
        val found = enumValues.find { it.name == viewModel.state.value.selectedPiece.name }

        if (found != null) {
            color = found
        }

        viewModel.gameRepository.createChallengeWithBot(
            timeControl,
            ratingType,
            (rating - 1),
            (rating + 1),
            color
        )
}
