/*
 * A ResultListener whose onEvent ignores every GameEvent passed to it.
 */
package app.game.results

import app.game.events.GameEvent

class EmptyResultListener : ResultListener {
    override fun onEvent(event: GameEvent) { }
}
