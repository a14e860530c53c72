package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel

suspend fun GameViewModel.subscribeToGameConnection() {
    // The player's uid, and the region to reconnect to: the game keeps none, so the default server.
    val uid = userRepository.currentUid()
    gameRepository.socketManager.observeGameConnection(
        gameParamsManager.gameKey,
        uid,
        "",
        ConnectionStateCallback(this)
    )
}

private class ConnectionStateCallback(
    private val viewModel: GameViewModel
) : (Boolean) -> Unit {
    /**
     * Every connection change overwrites isConnected with the newest flag.
     */
    override fun invoke(flag: Boolean) {
        viewModel.updateState(SetFlagReducer(flag))
    }
}
