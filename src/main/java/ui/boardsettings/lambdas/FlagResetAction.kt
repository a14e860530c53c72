/*
 * Writes a fixed value into a Boolean state when invoked: false for kinds 0 and 1, and true for
 * any other kind.
 */
package ui.boardsettings.lambdas

import androidx.compose.runtime.MutableState

class FlagResetAction(
    private val kind: Int,
    private val target: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0, 1 -> target.value = false
            else -> target.value = true
        }
    }
}
