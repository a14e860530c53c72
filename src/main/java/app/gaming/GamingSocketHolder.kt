/*
 * Keeps one OkHttp websocket per game board and fans every incoming message out to a single shared
 * stream of LobbyEvent values tagged with the board id. connectToGame builds the URL, opens the
 * socket and registers it, and a per-board listener updates that board's connected flag and
 * answers server pings. observeGameConnection watches the flag and retries the connection after a
 * drop. Three concurrent maps keyed by board id share this state: the open sockets, the connected
 * flags and the in-progress guard, and every disconnect path clears all three.
 */
package app.gaming

import app.duel.socket.GamingSocket
import app.duel.socket.LobbyEvent
import com.fenvefen.core_rest.api.newgaming.ActiveGameResponse
import com.fenvefen.core_rest.socket.models.LobbyMessage
import com.fenvefen.core_rest.socket.models.NGRequestMessage
import com.fenvefen.core_rest.socket.models.SocketEventMapper
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.core_rest.socket.models.WebsocketEvent
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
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
import urls.gameUrlPrefix
import urls.regionHostPrefix
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class GamingSocketHolder(
    private val gson: Gson,
    private val config: NetworkSettingsHolder,
) {
    companion object {
        private fun logDebug(msg: Any, inCome: Boolean = true) {
            Log.d("@develop.Gaming ${if (inCome) "In" else "Out"}", msg.toString())
        }
    }

    /**
     * SupervisorJob keeps one failed emit or reconnect coroutine from cancelling the others
     * launched here.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val emitter = MutableSharedFlow<LobbyEvent>()
    /**
     * Upstream collection starts with the first subscriber, so events emitted before then are
     * dropped; replay 1 hands each later subscriber the most recent event.
     */
    val connectionState: SharedFlow<LobbyEvent> = emitter.asSharedFlow().shareIn(scope, SharingStarted.Lazily, 1)

    private val sockets = ConcurrentHashMap<String, GamingSocket>()
    private val connectedStates = ConcurrentHashMap<String, MutableStateFlow<Boolean>>()
    private val connecting = ConcurrentHashMap<String, Boolean>()

    fun connectToGame(boardId: String, userId: String, regionId: String) {
        // Skips a board that already has a connection in progress or open; the entry is cleared
        // only in onFailure, onClosed or disconnectAll, so reconnecting is possible only after one
        // of those. Taken in one step, so two callers at once open one socket.
        if (connecting.putIfAbsent(boardId, true) != null) return

        // An empty region or "basic" goes to the general gaming server, as does a game whose
        // config has no rId.
        val request = if (regionId.isNotEmpty() && regionId != "basic") {
            // On the dev server a region's host leads the path under the dev server's address.
            val zone = config.settings.serverZone()
            val regionHost = "rs.${regionHostPrefix(zone)}$regionId.gamehost.example"
            // Zone 1 reaches the region host directly; any other zone routes through that zone's
            // address with the host as a path segment.
            val regionUrl = if (zone == 1) "https://$regionHost/game/$boardId"
            else "${config.settings.address(zone)}/$regionHost/game/$boardId"
            Request.Builder().url("$regionUrl/ws/player/?pId=$userId&keyType=unsafe").build()
        } else {
            Request.Builder().url("${gameUrlPrefix(config.settings.gamingServerUrl())}$boardId/ws/player/?pId=$userId&keyType=unsafe").build()
        }

        // The listener carries the board id, so every callback updates only that board's entries.
        val webSocket = OkHttpClient().newWebSocket(request, GamingSocketListener(boardId))
        sockets[boardId] = GamingSocket(boardId = boardId, userId = userId, regionId = regionId, webSocket = webSocket)
        // putIfAbsent keeps an existing flag across reconnects, so a running observeGameConnection
        // collector still sees the new socket open.
        connectedStates.putIfAbsent(boardId, MutableStateFlow(false))
    }

    fun connectToActiveGames(activeGames: CopyOnWriteArrayList<ActiveGameResponse>, pId: String) {
        // Each connect runs in its own coroutine; the putIfAbsent guard in connectToGame stops
        // duplicates if a board appears twice.
        activeGames.forEach { gameResponse ->
            scope.launch {
                connectToGame(boardId = gameResponse.cfg.gId, userId = pId, regionId = gameResponse.cfg.publicExtra?.rId ?: "")
            }
        }
    }

    /**
     * Code 1000 is a normal closure. Observers still collecting a removed flag get no more
     * updates, and a later connect creates a new flag they never see.
     */
    fun disconnectAll() {
        sockets.forEach { it.value.webSocket.close(1000, "Do not need connection anymore.") }
        sockets.clear()
        connectedStates.clear()
        connecting.clear()
    }

    /** Closes the socket of one board. */
    fun disconnect(boardId: String) {
        sockets.remove(boardId)?.webSocket?.close(1000, "Do not need connection anymore.")
        connectedStates.remove(boardId)
        connecting.remove(boardId)
    }

    /**
     * Returns at once if connectToGame has not registered the board; otherwise it suspends until
     * cancelled. The flag starts false, so the first value runs the retry loop. Right after
     * connectToGame, needConnect is true but the connecting guard makes connectToGame return, then
     * after one second the loop breaks if onOpen has set true.
     */
    suspend fun observeGameConnection(
        boardId: String,
        userId: String,
        regionId: String,
        callback: (Boolean) -> Unit
    ) {
        val state = connectedStates[boardId] ?: return
        // Once retries are used up, further false values reach the callback without new attempts
        // until a true value resets this.
        var connectionLost = false
        state.collect { connected ->
            // On a lost connection, try to reconnect up to three times, one second apart.
            if (!connected && !connectionLost) {
                for (attempt in 0 until 3) {
                    if (needConnect(boardId)) {
                        scope.launch {
                            connectToGame(boardId = boardId, userId = userId, regionId = regionId)
                        }
                    }
                    delay(1000L)
                    if (state.value) break
                }
                connectionLost = true
            }
            callback(connected)
            if (connected) connectionLost = false
        }
    }

    /**
     * Sends nothing if the board has no socket, and the result of send is ignored.
     */
    fun sendMessage(boardId: String, message: NGRequestMessage) {
        val payload = gson.toJson(message)
        logDebug(payload, inCome = false)
        sockets[boardId]?.webSocket?.send(payload)
    }

    /**
     * A board whose flag was removed counts as needing a connection, since null is not true.
     */
    private fun needConnect(boardId: String): Boolean =
        boardId.isNotEmpty() && connectedStates[boardId]?.value != true

    private inner class GamingSocketListener(val boardId: String) : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            logDebug("Connected Gaming Socket for boardId: $boardId")
            // Setting true resumes any observeGameConnection collector for this board.
            connectedStates[boardId]?.value = true
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val event = SocketEventMapper.toSocketEvent(
                gson.fromJson(
                    text,
                    LobbyMessage::class.java
                )
            )
            // Pings and game moves are not logged, to keep frequent traffic out of the log.
            if (event.event != WebsocketEvent.PingClient && event.event != WebsocketEvent.GameMove) {
                logDebug(text)
            }

            when (val payload = event.payload) {
                is SocketPayload.PingPayload -> {
                    // The pong echoes the key from the ping.
                    sendMessage(
                        boardId = boardId,
                        message = NGRequestMessage.NGGamePongRequest(
                            NGRequestMessage.NGGamePongRequest.Payload(payload.key)
                        )
                    )
                }

                else -> {
                    if (event.event != WebsocketEvent.GameMove)
                        Log.d("Gaming Socket $boardId", event.event.toString())
                }
            }

            // Emitting in a coroutine keeps OkHttp's reader thread from suspending on slow
            // collectors.
            scope.launch {
                emitter.emit(LobbyEvent(event = event.event, payload = event.payload, boardId = boardId))
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            logDebug("Error Gaming Socket for boardId: $boardId, error: $t, response: $response")
            connectedStates[boardId]?.value = false
            sockets[boardId]?.regionId?.let { logDebug(it, false) }
            // Clearing the guard lets the next retry open a new socket; the stale socket entry
            // stays until connectToGame replaces it.
            connecting.remove(boardId)
            val event = LobbyEvent(event = WebsocketEvent.GameDisconnected)
            scope.launch {
                emitter.emit(LobbyEvent(event = event.event, payload = event.payload, boardId = boardId))
            }
        }

        /**
         * Unlike onFailure, a normal close emits no GameDisconnected event, and the socket entry
         * is kept.
         */
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            connectedStates[boardId]?.value = false
            connecting.remove(boardId)
        }
    }
}
