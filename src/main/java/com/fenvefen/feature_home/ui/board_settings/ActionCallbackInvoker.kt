/*
 * Wraps a no-argument action; invoking the wrapper simply runs it.
 */
package com.fenvefen.feature_home.ui.board_settings

internal class ActionCallbackInvoker(
    private val action: Function0<kotlin.Unit>
) : Function0<kotlin.Unit> {
    override operator fun invoke() {
        action()
    }
}
