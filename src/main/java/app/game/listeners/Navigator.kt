package app.game.listeners

import feature.listener.RoundCallback

/** Where the game screens lead: into a game, and back. */
interface Navigator : RoundCallback {
    fun openGame(gameId: String)
    fun navigateBack()
    fun navigate(destination: Int)
    fun showDialog(dialogTitle: Int, dialogMessageRes: Int, dialogCancelable: Boolean, dialogContinuable: Boolean, positiveButtonRes: Int, negativeButtonRes: Int, dialogTag: String)
}
