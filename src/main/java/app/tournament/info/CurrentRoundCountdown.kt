/*
 * Decrements a shared integer once per second until it reaches zero, and does nothing when
 * inactive or when the value is already zero or below.
 */
package app.tournament.info

import androidx.compose.runtime.MutableState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

suspend fun countdownCurrentRound(
    active: Boolean,
    currentRoundPosition: MutableState<Int>,
) {
    if ( !active || currentRoundPosition.value <= 0 ) {
        return
    }

    delay( TimeUnit.SECONDS.toMillis( 1 ) )

    // From 3 the value becomes 2, 1 and 0 at one, two and three seconds, and then the loop ends.
    while ( true ) {
        currentRoundPosition.value --

        if ( currentRoundPosition.value <= 0 ) {
            break
        }

        delay( TimeUnit.SECONDS.toMillis( 1 ) )
    }
}
