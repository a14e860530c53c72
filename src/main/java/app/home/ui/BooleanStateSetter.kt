/*
 * Callback that copies the Boolean it receives into a shared Boolean state.
 */
package app.home.ui

import androidx.compose.runtime.MutableState

class BooleanStateSetter(private val state: MutableState<Boolean>, private val kind: Int) : Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        // Every kind, including unlisted ones, does the same write, so kind never changes the
        // result.
        when (kind) {
            0 -> state.value = isChecked
            1 -> state.value = isChecked
            2 -> state.value = isChecked
            else -> state.value = isChecked
        }
    }
}
