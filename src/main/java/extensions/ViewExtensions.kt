package extensions

import android.view.View

/** Shows the view, or takes it out of the layout. */
fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
