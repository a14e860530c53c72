/*
 * Adapts a Compose MutableState<Boolean> into a (Boolean) -> Unit callback that writes each
 * received value into that state, whatever id is.
 */
package app.home.ratings

import androidx.compose.runtime.MutableState

internal class BooleanStateSetter(private val state: MutableState<Boolean>, private val id: Int) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        when (id) {
            0 -> state.value = value
            else -> state.value = value
        }
    }
}
