/*
 * Counts the pre-first-move timer down from its current state value in 100 ms steps, publishing
 * each remaining value into the shared state.
 */
package timer

import com.fenvefen.rep_game.model.GameClock
import kotlinx.coroutines.delay

suspend fun GameClock.runPreMoveTimer() {

    val startTime = _state.value.myPreFirstMoveTimer

    var timer = startTime
    while (timer > 0L) {
        var currentState: TimerStateData
        // Retries compareAndSet until it wins, so concurrent writes to other fields survive; the
        // critical flag turns on at 5000 ms or less.
        do {
            currentState = _state.value
        } while (
            !_state.compareAndSet(
                currentState,
                currentState.copy(
                    myPreFirstMoveTimer = timer,
                    initialized = true,
                    myTimerInCriticalState = timer <= 5000L
                )
            )
        )
        delay(100)
        timer -= 100
    }
}
