/*
 * Keeps one lobby WebSocket open for a player and republishes its frames as LobbyEvent flows.
 * connect opens the socket, and the inner Listener parses each text frame, answers pings and emits
 * the mapped event on lobbyMessages, while connected tracks whether the socket is open. On a
 * SocketException the Listener starts a coroutine that calls connect again once a second until
 * onOpen reports success. attemptPending keeps those attempts from overlapping.
 */
package app.gaming

import android.util.Log
import app.duel.socket.LobbyEvent
import com.fenvefen.core_rest.socket.models.ChallengeMessage
import com.fenvefen.core_rest.socket.models.LobbyMessage
import com.fenvefen.core_rest.socket.models.NGRequestMessage
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.core_rest.socket.models.SocketPayloadType
import com.fenvefen.core_rest.socket.models.SocketEventMapper
import com.google.gson.Gson
import config.lobbyUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import network.NetworkSettingsHolder
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.net.SocketException

class LobbySocket(val gson: Gson, val config: NetworkSettingsHolder) {

    var socket: WebSocket? = null
    /**
     * onOpen is the only place that sets this true, and onClosed and onFailure set it false; the
     * retry loop polls it to know when to stop.
     */
    val connected = MutableStateFlow(false)
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val messageChannel = MutableSharedFlow<LobbyEvent>()

    /**
     * Replays the latest event to new collectors and subscribes upstream only on first collection,
     * so events emitted before any collector exists are dropped.
     */
    val lobbyMessages = messageChannel.asSharedFlow().shareIn(scope, SharingStarted.Lazily, 1)
    /**
     * Kept so the retry loop reconnects as the same player.
     */
    private var playerUid = ""
    private var retryJob: Job? = null
    @Volatile
    private var attemptPending = false

    /**
     * Closes any previous socket with the normal-closure code 1000 before opening a new one. A
     * fresh OkHttpClient is built on every call, and the player uid travels as a query parameter.
     */
    fun connect(playerUid: String) {
        socket?.close(1000, "Do not need connection anymore.")
        this.playerUid = playerUid
        val request = Request.Builder()
            .url("${lobbyUrl(config.settings.server())}?playerUid=${playerUid}")
            .build()
        socket = OkHttpClient().newWebSocket(request, Listener())
    }

    fun sendMessage(message: String) {
        socket?.send(message)
    }

    inner class Listener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            Log.d("TESTT_LOBBY", text)
            // A frame mentioning CHALLENGE_SHORT_UPDATED anywhere in its text is parsed as a
            // ChallengeMessage; every other frame is parsed as a LobbyMessage.
            val message = if (text.contains("CHALLENGE_SHORT_UPDATED")) gson.fromJson(
                text,
                ChallengeMessage::class.java
            ) else gson.fromJson(text, LobbyMessage::class.java)

            // Keepalive and latency frames are kept out of the log.
            if (!message.payloadType.contains("PONG") && !message.payloadType.contains("PING")
                && !message.payloadType.contains("LatencyReq")) {
                Log.d("@develop.Lobby ${"In"}", text)
                Log.d("@develop.Lobby", message.payloadType)
            }
            val socketEvent = SocketEventMapper.toSocketEvent(message)
            val payload = socketEvent.payload
            // Answer server pings with a pong carrying the same key
            if (payload is SocketPayload.PingPayload) {
                val pong =
                    NGRequestMessage.NGPongRequest(NGRequestMessage.NGPongRequest.Payload(payload.key))
                val pongStr = gson.toJson(pong)
                socket?.send(pongStr)
            }
            // emit suspends, so it runs in a coroutine; ping events are still published after the
            // pong is sent.
            scope.launch {
                messageChannel.emit(socketEvent)
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            connected.value = false
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Log.d("@develop.Lobby ${"In"}", "Error Lobby Socket $t $response".toString())
            connected.value = false
            // Clears the flag only when the failed socket is the current one, so a late failure
            // from an older socket cannot let a second attempt overlap the pending one.
            if (webSocket == socket) attemptPending = false
            // Only a SocketException starts the retry loop, and only while none runs: each failed
            // attempt fails here again. Other failures just mark the socket disconnected and
            // report it.
            if (t is SocketException && retryJob?.isActive != true) {
                // Retry once a second until the socket reports it is open again
                retryJob = scope.launch {
                    attemptPending = false
                    // A pass calls connect only once the previous attempt has failed; the
                    // loop ends only after onOpen sets connected to true.
                    while (!connected.value) {
                        if (!attemptPending) {
                            attemptPending = true
                            connect(playerUid)
                            Log.d("@develop.Lobby", "Trying to reconnect... ")
                        }
                        delay(1000)
                    }
                }
            }
            // Every failure, whether or not it starts a retry, is reported downstream as a
            // CHALLENGE_SHORT_UPDATE_ERROR event.
            val payload = LobbyEvent(SocketPayloadType.CHALLENGE_SHORT_UPDATE_ERROR)
            scope.launch {
                messageChannel.emit(payload)
            }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            connected.value = true
            // Right after opening, requests that the challanges_short_updated tag be added for
            // this connection.
            webSocket.send("{\"payloadType\":\"RSVD_REQ_TAG_EDIT\",\"payload\":{\"action\":\"ADD\",\"tag_value\":{\"tag\":[\"challanges_short_updated\"]}}}")
            Log.d("@develop.Lobby", "Connected")
        }
    }
}
