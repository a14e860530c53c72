package app.audio

import android.util.Log
import app.duel.socket.AcceptedDuel
import app.duel.socket.LobbyEvent
import app.duel.socket.RematchDuel
import com.fenvefen.core_rest.socket.models.Cause
import com.fenvefen.core_rest.socket.models.ConnectionState
import com.fenvefen.core_rest.socket.models.Phase
import com.fenvefen.core_rest.socket.models.SocketPayload.GameStatePayload
import com.fenvefen.rep_game.model.GameState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timer.RunPreMoveTimerContinuation
import timer.StartTimerContinuation

/**
 * Collector used by [GameRepository.observeLobbyMessages].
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
                Log.d("Lobby Socket", payload.phase.name)
                when (payload.phase) {
                    Phase.GAME_STARTED -> {
                        val cfg = payload.cfg
                        // Without cfg the state stays Idle and nothing is applied, but the message
                        // is still forwarded to collector.
                        if (cfg != null) {
                            conn = ConnectionState.Connecting(cfg.gId, cfg.publicExtra.rId, payload)
                        }
                    }
                    else -> {}
                }
                // Playing is set only for cause GAME_STARTED combined with phase GAME_FINISHED.
                when (payload.cause) {
                    Cause.GAME_STARTED -> {
                        when (payload.phase) {
                            Phase.GAME_FINISHED -> {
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
                    val isMy = game.player.isWhite
                    // True when the colour to move equals the player's colour. White to move with
                    // a white player gives true, and so does black to move with a black player.
                    val isWhite = conn.payload.playingPhase.turn.isWhite == isMy
                    // When isMy is true the inactive clock is used, otherwise the active one.
                    val myTime = if (isMy) state.getInactiveTime() else state.getActiveTime()
                    val gameTc = game.timeControl?.type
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
                        applyPayload(conn.payload, isMy, true)
                        setActive(isWhite)
                        setTime(true, myMin)
                        setTime(false, oppMin)
                        // Daily games always start the tick job with a wake lock held for myTime.
                        // Other games start only the pre-move timer, and only when isWhite is
                        // true.
                        if (gameTc == GameState.TimeControl2.Daily) {
                            release()
                            wakeLock.acquire(myTime)
                            tickJob = scope.launch(block = StartTimerContinuation(myTime, this, isWhite, null))
                        } else if (isWhite) {
                            release()
                            payloadJob = scope.launch(block = RunPreMoveTimerContinuation(this, null))
                        }
                    }
                    // gameStarted is set to the same value as isWhite.
                    updateGameState({ it.copy(gameStarted = isWhite) }, conn.boardId)
                }
                is ConnectionState.Rematch -> {
                    updateGameState({ it.copy(showPlayAgain = conn.inviteCode) }, conn.boardId)
                }
            }

            // Runs for every message, including Idle ones, and only after the repository state
            // above has been updated.
            collector(value)
        }
    }
}
