/*
 * Bundles an OkHttp WebSocket with board, user and region id strings.
 */
package app.duel.socket

import okhttp3.WebSocket

data class GamingSocket(
    val boardId: String,
    val userId: String,
    val regionId: String,
    val webSocket: WebSocket
)
