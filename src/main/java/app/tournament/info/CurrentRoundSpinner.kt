package app.tournament.info

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Advances the arc one degree per step until the value is reset to zero
suspend fun spinCurrentRound(
    duration: Long,
    value: MutableState<Float>,
) {
    while ( true ) {
        if ( value.value == 0f ) {
            break
        }

        value.value += 1f
        // Each step waits duration / 360, e.g. 36000 ms gives 100 ms per degree.
        delay( duration / 360 )
    }
}
