/*
 * An Int event code plus an optional payload and board id, both defaulting to null.
 */
package app.duel.socket

import com.fenvefen.core_rest.socket.models.SocketPayload

data class LobbyEvent(
    val event: Int,
    val payload: SocketPayload? = null,
    val boardId: String? = null
)
