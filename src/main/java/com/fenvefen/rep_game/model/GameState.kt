package com.fenvefen.rep_game.model

import app.history.MoveHistory

/**
 * Full state of a chess game.
 *
 * This class bundles the objects that describe a game:
 * - [game]: the game and its settings.
 * - [history]: the moves that have been played.
 * - [timerState]: the clocks.
 */
data class GameState(
    val game: GameSettings,
    val history: MoveHistory,
    val timerState: GameClock
) {
    // Time of the active side, swapped when the board is flipped.
    val activeTime: Long
        get() {
            // Reads timerState.state.value on every access and caches nothing, so the result
            // follows the running clock.
            return if (game.isFlipped)
                timerState.state.value.opTime
            else
                timerState.state.value.myTime
        }

    // Time of the inactive side, swapped when the board is flipped.
    val inactiveTime: Long
        get() {
            // This mirrors activeTime, so in either flip state the two getters return opposite
            // fields.
            return if (game.isFlipped)
                timerState.state.value.myTime
            else
                timerState.state.value.opTime
        }
}
