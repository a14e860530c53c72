package app.clock

import com.fenvefen.core_rest.socket.models.SocketPayload.GameStatePayload

// Remaining time of a clock: its limit minus the time already spent.
internal fun GameStatePayload.firstPlayerDuration(): Long =
    playingPhase.blackClock.let { it.limit - it.spent }

/**
 * First player reads the black clock and second reads white; the result is negative once spent
 * exceeds limit.
 */
internal fun GameStatePayload.secondPlayerDuration(): Long =
    playingPhase.whiteClock.let { it.limit - it.spent }

fun whiteTimeMs(payload: GameStatePayload): Long = payload.secondPlayerDuration()

fun blackTimeMs(payload: GameStatePayload): Long = payload.firstPlayerDuration()
