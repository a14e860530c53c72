package app.game.ui

/** What the captured-pieces bar shows; a tap moves on to the next, in this order round. */
enum class ShowType { ALL, WEIGHT, FIGURES }
