package com.fenvefen.core_rest.socket.models

/**
 * State of the connection to a board.
 */
sealed interface ConnectionState {
    object Idle : ConnectionState

    data class Connecting(
        val boardId: String,
        val regionId: String,
        val payload: SocketPayload.GameStatePayload,
    ) : ConnectionState

    /**
     * Carries no payload, unlike Connecting and Playing.
     */
    data class Accepted(
        val boardId: String,
    ) : ConnectionState

    data class Playing(
        val boardId: String,
        val payload: SocketPayload.GameStatePayload,
    ) : ConnectionState

    /**
     * The only state whose boardId may be null; inviteCode is always required.
     */
    data class Rematch(
        val boardId: String?,
        val inviteCode: String,
    ) : ConnectionState
}
