package app.game.state

import com.fenvefen.feature_game.presentation.game.GameContract.Player
import com.fenvefen.feature_game.presentation.game.GameViewModel

suspend fun GameViewModel.cleanInitCurrentGame() {
    // The first player always becomes white and the second black; getGame is called once for each.
    val white = buildPlayer(getGame().firstPlayer)
    val black = buildPlayer(getGame().secondPlayer)

    updateState(InitPlayersReducer(this, white, black))
}

private class InitPlayersReducer(
    private val viewModel: GameViewModel,
    private val white: Player,
    private val black: Player
) : (GameState) -> GameState {
    /**
     * The current player id and turn are read when the reducer runs, not when it is built.
     */
    override fun invoke(state: GameState) =
        viewModel.run {
            val currentPlayerId = getGame().currentPlayerId
            state.copy(
                isGameInitialized = true,
                playerColorWhite = white.isWhite,
                currentPlayerId = currentPlayerId,
                isWhitePlayerTurn = gameParamsManager.whitePlayerTurn,
                whitePlayer = white,
                blackPlayer = black
            )
        }
}
