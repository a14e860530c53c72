package app.game.state

import com.fenvefen.feature_game.presentation.game.GameContract
import com.fenvefen.feature_game.presentation.game.GameViewModel

/**
 * drawEnd is the title string resource chosen in onGameEndCoroutine.
 */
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
    /**
     * Registration status and game details are read from model when invoked, not when constructed.
     */
    override fun invoke(state: GameState): GameState {
        // Moves the status to GameEnd and resets the player section, along with filling in the end
        // info.
        return state.copy(
            gameStatus = GameStatus.GameEnd,
            playerSectionState = PlayerSectionState.Player,
            gameEndInfo = GameContract.GameEndInfo(
                message = drawEnd,
                isRegistered = model.userRepository.isRegistered(),
                isMeWhite = flag,
                rating = rating,
                totalRating = totalRating,
                gameRatingSystem = model.getGame().ratingSystem,
                gamesDone = gamesDone,
                gamesTotal = gamesTotal,
                gameRatingTitle = ratingTitle,
                gameTimerType = model.getGame().timer?.type
            )
        )
    }
}
