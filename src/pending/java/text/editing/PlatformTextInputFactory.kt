/*
 * Functional interface that builds a text input adapter from a session listener and the host
 * Compose view.
 */
package text.editing

import androidx.compose.ui.platform.AndroidComposeView

fun interface PlatformTextInputFactory<T : InputConnectionFactory> {
    fun createSession(
        inputSessionListener: InputSessionListener,
        view: AndroidComposeView
    ): PlatformTextInput.Adapter
}
