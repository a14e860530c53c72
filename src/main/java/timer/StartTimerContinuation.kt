/*
 * Runs one side's clock down from a given time, writing each remaining value into the shared timer
 * state. The turn flag decides which fields are written: my time and warning, or the opponent's.
 * The loop stops when cancelled or once the time drops below zero.
 */
package timer

import com.fenvefen.rep_game.model.GameClock
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay

suspend fun GameClock.startTimer(time_: Long, isMyTurn: Boolean) {

    var time = time_

    // Zero still runs a tick. For example, 250 publishes 250, 150 and 50, then stops at -50.
    while (time > -1) {

        // Throws when the coroutine is cancelled, so a replaced clock stops before writing again.
        coroutineContext.ensureActive()

        // These reads come before this tick's write, so the warning flags reflect the previous
        // tick's values.
        val myTimer = _state.value.myTime
        val opTimer = _state.value.opTime

        val isCritical = myTimer > 31000 && opTimer > 31000
        val warnMyTimer = myTimer < 15000
        val warnOpTimer = opTimer < 15000

        var currentState: TimerStateData
        // A compare-and-set loop keeps the other side's concurrent updates from being overwritten.
        do {
            currentState = _state.value
        } while (
            !_state.compareAndSet(
                currentState,
                if (isMyTurn) {
                    currentState.copy(
                        isMyTimerTicking = true,
                        myTime = time,
                        isWaitingForOpMove = false,
                        warningMyTimer = warnMyTimer,
                        initialized = true
                    )
                } else {
                    currentState.copy(
                        isMyTimerTicking = false,
                        opTime = time,
                        isWaitingForMyMove = false,
                        warningOpTimer = warnOpTimer,
                        initialized = true
                    )
                }
            )
        )

        // Tick once a second while both clocks are above 31 s, otherwise every 100 ms.
        if (isCritical) {
            delay(1000)
            time -= 1000
        } else {
            delay(100)
            time -= 100
        }
    }
}
