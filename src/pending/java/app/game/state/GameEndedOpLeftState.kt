package app.game.state

import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.game.GameContract.GameEndInfo
import com.fenvefen.feature_game.presentation.game.GameContract.OpGameEndState
import com.fenvefen.feature_game.presentation.game.GameViewModel

class GameEndedOpLeftState(private val viewModel: GameViewModel) : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState {
        // The message carries the current user's name.
        val message = GameEndInfo(R.string.game_was_cancelled, viewModel.userRepository.getCurrentUserName())
        // When the user cancelled the game, no opponent-left icon is shown; the message and end
        // status are set either way.
        return state.copy(
            gameEndIcon = if (state.isCancelByMe) null else OpGameEndState.OpLeft,
            gameEndInfo = message,
            gameStatus = GameStatus.GameEnd,
            playerSectionState = PlayerSectionState.Player
        )
    }
}
