/*
 * Holds one kind of captured figure and its quantity, both as strings.
 */
package app.game.state

data class CapturedFigure(val type: String, val quantity: String)
