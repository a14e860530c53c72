package v4

import androidx.navigation.NavController
import app.navigation.args.ActionGlobalToMessageDialogFragment
import com.fenvefen.core_res.ui.MessageParams
import feature.listener.RoundCallback

/**
 * The app's own navigator: it holds the NavController MainActivity hands it and shows the message
 * dialog over any screen.
 */
open class ConfigStore : RoundCallback {
    var navController: NavController? = null

    /** Shows a message: [chessId] is the title, [isLast] whether the dialog can be cancelled. */
    override fun update(chessId: Int?, message: Any?, isInitial: Boolean, isLast: Boolean, round: Int, startTime: Int, tournamentName: String?) {
        navController?.navigate(ActionGlobalToMessageDialogFragment(MessageParams(chessId, message, showCancelButton = isLast)))
    }

    override fun addListener(listener: NavController) {
        navController = listener
    }

    override fun release() {
        navController = null
    }
}
