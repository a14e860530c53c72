package com.fenvefen.core_rest.socket.models

import app.duel.socket.LobbyEvent

/**
 * Moved event together with the game state payload.
 */
data class MovedEvent(
    val event: LobbyEvent,
    val payload: SocketPayload.GameStatePayload,
) {
    /**
     * Overrides the generated data-class string to print "Moved" instead of the class name.
     */
    override fun toString(): String = "Moved(event=$event, payload=$payload)"
}
