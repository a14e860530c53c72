/*
 * No-argument callback that writes a fixed value, picked by kind, into a shared Boolean state.
 */
package app.home.ui

import androidx.compose.runtime.MutableState

class BooleanSetterLambda(private val state: MutableState<Boolean>, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> state.value = true
            1 -> state.value = true
            // Only kinds 2 and 3 write false; every other kind writes true.
            2 -> state.value = false
            3 -> state.value = false
            else -> state.value = true
        }
    }
}
