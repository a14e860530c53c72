package a4

import androidx.compose.runtime.MutableState

/** Sets the captured state to `true`; every kind behaves the same. */
class SetStateTrueAction(
    private val state: MutableState<Boolean>,
    private val kind: Int
) : Function0<Unit> {
    public override fun invoke() {
      // Every branch sets true, so any kind, including unlisted values, behaves the same.
      when (kind) {
        0 -> state.value = true
        1 -> state.value = true
        else -> state.value = true
      }
    }
}
