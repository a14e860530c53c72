/*
 * Handles a click on a message dialog's button. It posts an OK fragment result whose request and
 * result keys depend on params.from. It then dismisses the dialog and, when isForceBack is set,
 * pops the parent fragment manager's back stack.
 */
package app.buttons

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.fenvefen.core_res.ui.MessageDialogFragment
import com.fenvefen.core_res.ui.MessageParams

class MessageButtonClickListener(
    private val params: MessageParams,
    private val dialog: MessageDialogFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A from value other than the three listed posts no result, but the dialog is still
        // dismissed and the back-stack check still runs.
        when (params.from) {
            "reset" -> {
                dialog.setFragmentResult(
                    "MESSAGE_DIALOG_REQUEST_KEY_RESET",
                    bundleOf("RESULT_KEY_RESET" to "OK_VALUE")
                )
            }
            "game" -> {
                dialog.setFragmentResult(
                    "MESSAGE_DIALOG_REQUEST_KEY_GAME",
                    bundleOf("RESULT_KEY_GAME" to "OK_VALUE")
                )
            }
            "profile" -> {
                dialog.setFragmentResult(
                    "MESSAGE_DIALOG_REQUEST_KEY_PROFILE",
                    bundleOf("RESULT_KEY_PROFILE" to "OK_VALUE")
                )
            }
        }
        // dismiss the dialog
        dialog.dismiss()
        if (params.isForceBack) {
            // pop the back stack
            dialog.parentFragmentManager.popBackStack()
        }
    }
}
