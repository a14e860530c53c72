/*
 * Passes the stored job and the current progress, truncated to an Int, to u.A0_2.g. For example,
 * 0.9f becomes 0.
 */
package app.tournament.info

import androidx.compose.runtime.MutableState

class AnimateProgressJob(
    private val playerTimeJob: u.A0_2,
    private val progress: MutableState<Float>,
) {
    suspend operator fun invoke() {
        u.A0_2.g(playerTimeJob, progress.value.toInt())
    }
}
