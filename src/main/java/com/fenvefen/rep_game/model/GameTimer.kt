/*
 * Describes one selectable time-control option; DEFAULT is a Bullet option with id 100,
 * single-space time labels and no extra time.
 */
package com.fenvefen.rep_game.model

data class GameTimer(
    val id: Int,
    val type: GameSettings.TimeControl2,
    val time: String,
    val subTime: String? = null,
    val hasExtraTime: Boolean = false,
    var isSelected: Boolean = false
) {
    companion object {
        val DEFAULT = GameTimer(id = 100, type = GameSettings.TimeControl2.Bullet, time = " ", subTime = " ", hasExtraTime = false)
    }
}
