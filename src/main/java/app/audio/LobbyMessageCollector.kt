package app.audio

import android.util.Log
import app.duel.socket.AcceptedDuel
import app.duel.socket.LobbyEvent
import app.duel.socket.RematchDuel
import com.fenvefen.core_rest.socket.models.ConnectionState
import com.fenvefen.core_rest.socket.models.SocketPayload.GameStatePayload
import com.fenvefen.rep_game.model.GameSettings
import editor.StateOrdinals
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import phases.PhaseNames
import timer.runPreMoveTimer
import timer.startTimer

/**
 * Collector with which [GameRepository] observes the lobby's messages.
 *
 * Before passing each message on to [collector], it maps the payload to a [ConnectionState]
 * and applies that state to the owning [GameRepository]:
 *
 * - [AcceptedDuel]     → the game's history is cleared
 * - [RematchDuel]      → the game state gets the rematch value
 * - [GameStatePayload] → the game is refreshed, or its timers are set up
 */
internal class LobbyMessageCollector(
    private val owner: GameRepository,
    private val collector: suspend (LobbyEvent) -> Unit,
): FlowCollector<LobbyEvent> {

    override suspend fun emit(value: LobbyEvent) {
        owner.run {
            // Each message yields at most one state. Payload types and the phase checks are
            // mutually exclusive, so only one branch below sets conn.
            var conn: ConnectionState = ConnectionState.Idle
            val payload = value.payload
            if (payload is GameStatePayload) {
                Log.d("Lobby Socket", PhaseNames.getName(payload.phase))
                // Phases and causes are matched by their 0-based kinds: phase 1 is CONNECTING,
                // 2 PLAYING; cause 3 is PHASE_CHANGED.
                when (StateOrdinals.getKind(payload.phase)) {
                    1 -> {
                        val cfg = payload.cfg
                        // Without cfg the state stays Idle and nothing is applied, but the message
                        // is still forwarded to collector.
                        if (cfg != null) {
                            conn = ConnectionState.Connecting(cfg.gId, cfg.publicExtra?.rId.orEmpty(), payload)
                        }
                    }
                    else -> {}
                }
                // Playing is set only for cause PHASE_CHANGED combined with phase PLAYING.
                when (StateOrdinals.getKind(payload.cause)) {
                    3 -> {
                        when (StateOrdinals.getKind(payload.phase)) {
                            2 -> {
                                val cfg = payload.cfg
                                if (cfg != null) {
                                    conn = ConnectionState.Playing(cfg.gId, payload)
                                }
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }
            if (payload is AcceptedDuel) {
                conn = ConnectionState.Accepted(payload.gameId)
            }
            if (payload is RematchDuel) {
                val bId = value.boardId
                // A rematch without boardId leaves the state Idle.
                if (bId != null) {
                    conn = ConnectionState.Rematch(bId, payload.inviteCode)
                }
            }
            when (conn) {
                ConnectionState.Idle -> {}
                is ConnectionState.Accepted -> getGameState(conn.boardId).history.clear()
                is ConnectionState.Connecting -> {
                    refreshGame(conn.boardId, conn.regionId)
                    updateTimeLabel(conn.boardId, conn.payload)
                }
                is ConnectionState.Playing -> {
                    val state = getGameState(conn.boardId)
                    val game = state.game
                    val isMy = game.color.isWhite
                    // True when the colour to move equals the player's colour. White to move with
                    // a white player gives true, and so does black to move with a black player.
                    val isWhite = conn.payload.playingPhase.currentTurn.clr == isMy
                    // When isMy is true the inactive clock is used, otherwise the active one.
                    val myTime = if (isMy) state.inactiveTime else state.activeTime
                    val gameTc = game.timer?.type
                    val cfg = conn.payload.cfg
                    // A missing config or timeout gives 0. The white config applies to "my" side
                    // only when isMy is true, and the black config feeds the opponent.
                    val myMin = if (isMy) {
                        cfg?.playingPhCfg?.wPreFirstMoveCfg?.timeout?.toLong() ?: 0L
                    } else {
                        cfg?.playingPhCfg?.bPreFirstMoveCfg?.timeout?.toLong() ?: 0L
                    }
                    val oppMin = if (isMy) {
                        cfg?.playingPhCfg?.bPreFirstMoveCfg?.timeout?.toLong() ?: 0L
                    } else {
                        cfg?.playingPhCfg?.wPreFirstMoveCfg?.timeout?.toLong() ?: 0L
                    }
                    // reset() runs first so nothing from a previous game carries over. setTime
                    // runs after applyPayload, so these two values are the last written.
                    state.timerState.apply {
                        reset()
                        // The first clock is Black's.
                        applyPayload(conn.payload, !isMy, true)
                        setActive(isWhite)
                        setTime(true, myMin)
                        setTime(false, oppMin)
                        // Daily games always start the tick job with a wake lock held for myTime.
                        // Other games start only the pre-move timer, and only when isWhite is
                        // true.
                        if (gameTc == GameSettings.TimeControl2.Daily) {
                            release()
                            wakeLock.acquire(myTime)
                            tickJob = scope.launch { startTimer(myTime, isWhite) }
                        } else if (isWhite) {
                            release()
                            payloadJob = scope.launch { runPreMoveTimer() }
                        }
                    }
                    // Whether it is the player's move, the same value as isWhite.
                    updateGameState(conn.boardId) { it.copy(isMyTurn = isWhite) }
                }
                is ConnectionState.Rematch -> {
                    // The rematch offer is a challenge the player can accept by its code.
                    updateGameState(conn.boardId) { it.copy(challengeId = conn.inviteCode) }
                }
            }

            // Runs for every message, including Idle ones, and only after the repository state
            // above has been updated.
            collector(value)
        }
    }
}
