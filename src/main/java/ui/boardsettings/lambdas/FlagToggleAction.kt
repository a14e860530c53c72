/*
 * Sets the state rather than flipping it: kind 0 writes false, and every other kind writes true.
 */
package ui.boardsettings.lambdas

import androidx.compose.runtime.MutableState

class FlagToggleAction(
    private val kind: Int,
    private val target: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> target.value = false
            else -> target.value = true
        }
    }
}
