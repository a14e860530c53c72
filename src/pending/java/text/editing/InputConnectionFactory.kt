/*
 * Creates a TextInputConnection and is given an EditorInfo for the connection's attributes.
 */
package text.editing

import android.view.inputmethod.EditorInfo

interface InputConnectionFactory {
    fun createInputConnection(outAttrs: EditorInfo): TextInputConnection
}
