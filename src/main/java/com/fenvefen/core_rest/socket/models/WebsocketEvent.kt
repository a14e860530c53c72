package com.fenvefen.core_rest.socket.models

/** The gaming socket's events, as the types of SocketPayloadType. */
object WebsocketEvent {
    const val GameMove = 7
    const val PingClient = 16
    const val GameDisconnected = 26
}
