package com.fenvefen.core_rest.socket.models

import app.duel.socket.LobbyEvent

/**
 * Playing event together with the game state payload.
 */
data class PlayingEvent(
    val event: LobbyEvent,
    val payload: SocketPayload.GameStatePayload,
) {
    /**
     * Overrides the generated data-class string to print "Playing" instead of the class name.
     */
    override fun toString(): String = "Playing(event=$event, payload=$payload)"
}
