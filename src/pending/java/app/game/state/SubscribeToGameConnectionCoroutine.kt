package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel

suspend fun GameViewModel.subscribeToGameConnection() {
    // The timestamp is taken before the game lookup, then passed to connect.
    val now = gameRepository.clock.currentTime()
    val game = gameRepository.getGame(gameParamsManager.boardId).channelId
    
    gameRepository.socketManager.connect(
        gameParamsManager.boardId,
        now,
        game,
        ConnectionStateCallback(this)
    )
}

private class ConnectionStateCallback(
    private val viewModel: GameViewModel
) : (Boolean) -> Unit {
    /**
     * Every connection change overwrites isSocketConnected with the newest flag.
     */
    override fun invoke(flag: Boolean) {
        viewModel.updateState(SetFlagReducer(flag))
    }
}
