/*
 * State reducer that switches the screen to the game-end view. It sets the bottom bar to GameEnd
 * and the player section to Player, and it fills GameEndInfo. To do that it combines the values
 * passed in with the current user and game read from the view model at invoke time.
 */
package app.game.state

import com.fenvefen.feature_game.presentation.game.GameEndInfo
import com.fenvefen.feature_game.presentation.game.GameViewModel

class ShowGameEndInfo(
    val drawEnd: Int,
    val model: GameViewModel,
    val flag: Boolean,
    val rating: Int,
    val totalRating: Int,
    val gamesDone: Int,
    val gamesTotal: Int,
    val ratingTitle: Int,

    ) :
        (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        // isGuestUser is false when there is no current user, and gameTimerType is null when the
        // game has no timer.
        return state.copy(
            bottomBarState = GameStatus.GameEnd,
            playerSectionState = PlayerSectionState.Player,
            gameEndInfo = GameEndInfo(
                reasonMessageId = drawEnd,
                isGuestUser = model.userRepository.currentUser?.isGuest == true,
                isYouFidePlayer = flag,
                rating = rating,
                totalRating = totalRating,
                gameType = model.getGame().ratingSystem,
                gamesDone = gamesDone,
                gamesTotal = gamesTotal,
                titleRating = ratingTitle,
                gameTimerType = model.getGame().timer?.type
            )
        )
    }
}
