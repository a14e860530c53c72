package com.fenvefen.core_rest.socket.models

/** What a lobby message means for one of the player's games. */
sealed class ConnectionState {
    object Idle : ConnectionState()
    data class Accepted(val boardId: String) : ConnectionState()
    data class Connecting(val boardId: String, val regionId: String, val payload: SocketPayload.GameStatePayload) : ConnectionState()
    data class Playing(val boardId: String, val payload: SocketPayload.GameStatePayload) : ConnectionState()
    data class Rematch(val boardId: String, val inviteCode: String) : ConnectionState()
}
