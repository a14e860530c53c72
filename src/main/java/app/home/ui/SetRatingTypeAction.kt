/*
 * Maps the home-screen RatingType to the game's RatingSystem and writes it into the game
 * parameters through gameParamsManager.
 */
package app.home.ui

import app.home.model.RatingType
import com.fenvefen.feature_home.ui.home.HomeViewModel
import com.fenvefen.rep_game.model.GameSettings.RatingSystem

class SetRatingTypeAction(
    private val viewModel: HomeViewModel,
    private val ratingType: RatingType) {
    suspend operator fun invoke(){
        viewModel.gameParamsManager.updateGameParams {
            copy(
                ratingType = when(this@SetRatingTypeAction.ratingType){
                    RatingType.FOA -> RatingSystem.fide
                    RatingType.WORLD_CHESS -> RatingSystem.worldchess
                    RatingType.NON_RATED -> RatingSystem.non_rated
                }
            )
        }
    }
}
