package app.game.listeners

import feature.listener.RoundCallback

/** Where the game screens lead: into a game, and back. */
interface Navigator : RoundCallback {
    fun openGame(gameId: String)
    fun navigateBack()
}
