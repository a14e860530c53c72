/*
 * Wraps a plain callback in a function object that calls it.
 */
package com.fenvefen.feature_home.ui.tournaments.info

internal class InvokeAction(
    private val action: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        action()
    }
}
