/*
 * Holds an immutable snapshot of both clocks and their flags. The timer loops replace it
 * atomically by copy. Every field defaults to zero or false.
 */
package timer

data class TimerStateData(
    val isMyTimerTicking: Boolean = false,
    val myTime: Long = 0L,
    val opTime: Long = 0L,
    val isWaitingForMyMove: Boolean = false,
    val isWaitingForOpMove: Boolean = false,
    val myPreFirstMoveTimer: Long = 0L,
    val opPreFirstMoveTimer: Long = 0L,
    val warningMyTimer: Boolean = false,
    val warningOpTimer: Boolean = false,
    val initialized: Boolean = false,
    val myTimerInCriticalState: Boolean = false
)
