/*
 * Maps a state to the game-ended view after an opponent leaves or the game is cancelled.
 */
package app.game.state

import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.game.GameEndInfo
import com.fenvefen.feature_game.presentation.game.OpGameEndState
import com.fenvefen.feature_game.presentation.game.GameViewModel

class GameEndedOpLeftState(private val viewModel: GameViewModel) : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        // The comparison isGuest == true is false when there is no current user, so a null user
        // counts as a non-guest.
        val message = GameEndInfo(R.string.game_was_cancelled, viewModel.userRepository.currentUser?.isGuest == true)
        return state.copy(
            opGameEndState = if (state.isCancelByMe) null else OpGameEndState.OpLeft,
            gameEndInfo = message,
            bottomBarState = GameStatus.GameEnd,
            playerSectionState = PlayerSectionState.Player
        )
    }
}
