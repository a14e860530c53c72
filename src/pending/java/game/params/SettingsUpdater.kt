/*
 * Function object that rebuilds GameParams through copyWith, passing 0, the held rating system and
 * 15.
 */
package game.params

import com.fenvefen.rep_game.model.GameParams
import com.fenvefen.rep_game.model.GameRating

class SettingsUpdater(private val settings: GameRating.RatingSystem) :
    (GameParams) -> GameParams {
    override fun invoke(gameParams: GameParams): GameParams =
        gameParams.copyWith(0, settings, 15)
}
