package com.fenvefen.core_rest.socket.models

import app.duel.socket.LobbyEvent

/**
 * Done event together with the game state payload.
 */
data class DoneEvent(
    val event: LobbyEvent,
    val payload: SocketPayload.GameStatePayload,
) {
    /**
     * Overrides the generated data-class string to print "Done" instead of the class name.
     */
    override fun toString(): String = "Done(event=$event, payload=$payload)"
}
