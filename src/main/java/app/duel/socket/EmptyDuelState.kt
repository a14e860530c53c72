/*
 * Singleton SocketPayload with no fields, for messages that carry no data.
 */
package app.duel.socket

import com.fenvefen.core_rest.socket.models.SocketPayload

object EmptyDuelState : SocketPayload
