/*
 * Keeps the state of a two-sided game clock in a StateFlow of TimerStateData, and every setter
 * changes it through update with a copy of the current value, so readers of state see each change
 * whole. applyPayload turns a server game-state payload into my and opponent remaining times,
 * optionally charging time since the last turn to one side, and passes them to setRemainingTimes.
 * setActive switches which side is awaited. release cancels the tick and payload jobs and lets go
 * of the partial wake lock, while reset clears the state but touches neither the jobs nor the
 * lock.
 */
package com.fenvefen.rep_game.model

import android.content.Context
import android.os.PowerManager
import app.clock.firstPlayerDuration
import app.clock.secondPlayerDuration
import com.fenvefen.core_rest.socket.models.SocketPayload.GameStatePayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import timer.TimerStateData

class GameClock(context: Context) {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others in this scope.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    val _state = MutableStateFlow(TimerStateData())
    val state: StateFlow<TimerStateData> = _state

    val wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExampleApp::TimerWakeLock")

    var tickJob: Job? = null
    var payloadJob: Job? = null

    fun reset() {
        _state.update { TimerStateData() }
    }

    fun setTime(isMyTimer: Boolean, time: Long) {
        _state.update {
            if (isMyTimer) it.copy(myPreFirstMoveTimer = time) else it.copy(opPreFirstMoveTimer = time)
        }
    }

    fun setRemainingTimes(myTime: Long, opTime: Long) {
        _state.update {
            it.copy(
                myTime = myTime,
                opTime = opTime
            )
        }
    }

    fun applyPayload(
        payload: GameStatePayload,
        isFirstMine: Boolean,
        subtractElapsed: Boolean
    ) {
        val phase = payload.playingPhase
        val currentTurn = phase.lastTurn

        // Wall-clock milliseconds since the last turn's timestamp, or 0 when subtraction is off or
        // no turns exist yet.
        val elapsed = if (subtractElapsed && phase.turns.isNotEmpty()) {
            System.currentTimeMillis() - currentTurn.time
        } else 0L

        val firstRemaining = payload.firstPlayerDuration()
        val secondRemaining = payload.secondPlayerDuration()

        // Orders the durations from this device's side: if the first player is mine, the first
        // duration becomes myTime.
        val (myTime, opTime) = if (isFirstMine) {
            firstRemaining to secondRemaining
        } else {
            secondRemaining to firstRemaining
        }

        // The first clock is Black's, and !clr means Black made the last move. Exactly one side is
        // charged. Example: opTime 60000 and elapsed 1500 give 58500. There is
        // no clamp, so a long gap can make the result negative.
        val (updatedMy, updatedOp) = if (!currentTurn.clr == isFirstMine) {
            myTime to (opTime - elapsed)
        } else {
            (myTime - elapsed) to opTime
        }

        setRemainingTimes(updatedMy, updatedOp)
    }

    fun setActive(isActive: Boolean) {
        _state.update {
            if (isActive) {
                it.copy(isMyTimerTicking = true, isWaitingForMyMove = true, isWaitingForOpMove = false)
            } else {
                // Only this branch sets initialized, so that flag first becomes true when the
                // opponent is awaited.
                it.copy(isMyTimerTicking = false, isWaitingForMyMove = false, isWaitingForOpMove = true, initialized = true)
            }
        }
    }

    fun release() {
        tickJob?.cancel()
        tickJob = null
        payloadJob?.cancel()
        payloadJob = null
        // The check matters because releasing a reference-counted wake lock that is not held
        // throws.
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }
}
