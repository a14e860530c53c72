/*
 * Groups captured figures with a weight; both default to zero and empty.
 */
package app.game.state

data class CapturedFigures(val weight: Int = 0, val items: List<CapturedFigure> = emptyList())
