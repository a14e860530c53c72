/*
 * Holds the position before the last move and that move, both optional.
 */
package app.game.state

data class LastMove(val fenBeforeLastMove: String?, val lastLan: String?)
