/*
 * Routes a dialog click, whichever button was pressed, to an action chosen by kind.
 */
package app.viewmodel

import android.content.DialogInterface
import com.fenvefen.ui.MainActivity
import dialogs.ContentDialogFragment

class DialogClickListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        // kind 0 needs a MainActivity target and any other kind needs a ContentDialogFragment;
        // otherwise the cast throws ClassCastException.
        when (kind) {
            0 -> (target as MainActivity).dialogAction()

            else -> {
                val b = target as ContentDialogFragment
                // The rebuilt view is set only when contentDialog is non-null.
                b.createContentView(false).also {
                    b.contentDialog?.setContentView(it)
                }
                b.pendingContent?.also { b.applyContent(it) }
            }
        }
    }
}
