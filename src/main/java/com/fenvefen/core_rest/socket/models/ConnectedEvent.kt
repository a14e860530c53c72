package com.fenvefen.core_rest.socket.models

import app.duel.socket.LobbyEvent

/**
 * Connected event together with the game state payload.
 */
data class ConnectedEvent(
    val event: LobbyEvent,
    val payload: SocketPayload.GameStatePayload,
) {
    /**
     * Overrides the generated data-class string to print "Connected" instead of the class name.
     */
    override fun toString(): String = "Connected(event=$event, payload=$payload)"
}
