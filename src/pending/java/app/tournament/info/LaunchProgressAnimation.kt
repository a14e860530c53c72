/*
 * No-argument callback that launches AnimateProgressJob in the given scope. Each call starts a new
 * coroutine and returns without waiting for it.
 */
package app.tournament.info

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchProgressAnimation(
    private val scope: CoroutineScope,
    private val playerTimeJob: u.A0_2,
    private val progress: MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        scope.launch { AnimateProgressJob(playerTimeJob, progress)() }
    }
}
