/*
 * Wraps a string callback so that empty strings are dropped and only non-empty ones are forwarded.
 */
package app.game.ui

internal class NonEmptyStringHandler(private val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(data: String) {
        if (data.isNotEmpty()) {
            callback(data)
        }
    }
}
