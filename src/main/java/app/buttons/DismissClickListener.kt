/*
 * Click listener that dismisses the given message dialog when any view it is attached to is
 * clicked.
 */
package app.buttons

import android.view.View
import com.fenvefen.core_res.ui.MessageDialogFragment

class DismissClickListener(val dialog: MessageDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
