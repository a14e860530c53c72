/*
 * Each second, subtracts 1000 from the host timer when isMe is true, otherwise from the guest
 * timer, until that value is no longer positive.
 */
package app.tournament.info

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CountdownTick(
    scope: CoroutineScope,
    isMe: Boolean,
    hostTimer: MutableState<Long>,
    guestTimer: MutableState<Long>
) {
    if (isMe) {
        while (hostTimer.value > 0L) {
            delay(1000L)
            // The value can end below zero: starting at 1500 it goes to 500 and then to -500.
            hostTimer.value -= 1000
        }
    } else {
        while (guestTimer.value > 0L) {
            delay(1000L)
            guestTimer.value -= 1000
        }
    }
}
