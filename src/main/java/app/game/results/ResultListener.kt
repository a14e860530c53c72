/*
 * Declares the single callback through which game events reach a result listener.
 */
package app.game.results

import app.game.events.GameEvent

interface ResultListener {
    fun onEvent(event: GameEvent)
}
