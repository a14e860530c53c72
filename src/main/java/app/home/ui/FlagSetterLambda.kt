/*
 * No-argument callback that sets a shared Boolean state: kinds 0 and 1 write true, and any other
 * kind writes false.
 */
package app.home.ui

import androidx.compose.runtime.MutableState

class FlagSetterLambda(private val state: MutableState<Boolean>, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> state.value = true
            1 -> state.value = true
            else -> state.value = false
        }
    }
}
