/*
 * Sets the shared Boolean state to true, the counterpart of DismissAction.
 */
package app.subscriptions.features

import androidx.compose.runtime.MutableState

internal class ShowAction(val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { state.value = true }
}
