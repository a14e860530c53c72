/*
 * While it is the player's turn, lowers the shared millisecond value by 1000 once per second until
 * it is no longer positive.
 */
package app.tournament.info

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class PlayerTimerCountdown(
    private val isTurn: Boolean,
    private val ltcp: MutableState<Long>,
) {
    suspend operator fun invoke() {
        if (isTurn) {
            // A value that is not a multiple of 1000 ends below zero. For example, 1500 goes to
            // 500 and then to -500.
            while (ltcp.value > 0) {
                delay(1000L)
                ltcp.value = ltcp.value - 1000
            }
        }
    }
}
