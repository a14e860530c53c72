/*
 * Holds a Compose Boolean state and, when invoked, sets that state to false whatever kind value it
 * was given.
 */
package app.tournament.info

import androidx.compose.runtime.MutableState

internal class SetFalseAction(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                state.value = false
            }
            else -> {
                state.value = false
            }
        }
    }
}
