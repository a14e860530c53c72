package app.subscriptions.features

import androidx.compose.runtime.MutableState

/** Sets the given state to false. */
internal class DismissAction(val state: MutableState<Boolean>) : () -> Unit {
    /**
     * Always writes false and never toggles, so repeated calls are harmless.
     */
    override fun invoke() { state.value = false }
}
