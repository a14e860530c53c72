package v4

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.navigation.args.ActionGlobalToMessageDialogFragment
import com.fenvefen.R
import com.fenvefen.core_res.ui.MessageParams
import feature.listener.RoundCallback

/**
 * The app's own navigator: it holds the NavController MainActivity hands it and shows the message
 * dialog over any screen.
 */
open class ConfigStore : RoundCallback {
    var navController: NavController? = null

    /** Shows a message: [chessId] is the title, [isLast] whether the dialog can be cancelled, [tournamentName] the screen that hears its OK. */
    override fun update(chessId: Int?, message: Any?, isInitial: Boolean, isLast: Boolean, round: Int, startTime: Int, tournamentName: String?) {
        navController?.navigate(ActionGlobalToMessageDialogFragment(MessageParams(chessId, message, showCancelButton = isLast, from = tournamentName)))
    }

    override fun addListener(listener: NavController) {
        navController = listener
    }

    override fun release() {
        navController = null
    }

    fun navigate(destination: Int) {
        navController?.navigate(destination)
    }

    /** A question with two answers: [positiveButtonRes] dismisses, [negativeButtonRes] answers to [dialogTag]'s screen. */
    fun showDialog(dialogTitle: Int, dialogMessageRes: Int, dialogCancelable: Boolean, dialogContinuable: Boolean, positiveButtonRes: Int, negativeButtonRes: Int, dialogTag: String) {
        navController?.navigate(ActionGlobalToMessageDialogFragment(MessageParams(dialogTitle, dialogMessageRes, dialogCancelable,
            cancelButtonText = positiveButtonRes, okButtonText = negativeButtonRes, from = dialogTag)))
    }

    fun navigateBack() {
        navController?.popBackStack()
    }

    fun openGame(gameId: String) {
        // A game already shown (a duel the lobby repeats, or one that two listeners hear) opens once.
        if (navController?.currentBackStackEntry?.arguments?.getString("board_id") == gameId) return
        navController?.navigate(R.id.gameFragment, bundleOf("board_id" to gameId))
    }

    /** Opens [destination] in place of everything shown before it. */
    fun navigateReplacingAll(destination: Int) {
        navController?.navigate(destination, null, navOptions { popUpTo(R.id.nav_graph) { inclusive = true } })
    }
}
