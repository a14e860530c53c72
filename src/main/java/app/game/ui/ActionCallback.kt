/*
 * Wraps a no-argument lambda as a function object that simply runs it when invoked.
 */
package app.game.ui

internal class ActionCallback(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
