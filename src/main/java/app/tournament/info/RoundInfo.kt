/*
 * Holds one round's timing: its number, pause flag, countdown, duration and start time.
 */
package app.tournament.info

data class RoundInfo(
    val currentRound: Int = 0,
    val roundInPause: Boolean = true,
    val msLeftToStartRound: Int = 0,
    val roundDurationInMillis: Long = 1L,
    val roundStartTime: Long = 1L,
)
