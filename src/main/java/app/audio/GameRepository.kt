/*
 * Keeps the in-memory state of the player's chess games, keyed by game or board id, and connects
 * it to the REST data source, the game sockets and the lobby socket. Each board's GameState holds
 * its settings, move history and clock; it is created on first access by getGameState and replaced
 * as a whole by updateGameState. Socket frames pass through collectSocketEvents, which updates
 * history and clocks before re-emitting them on events, and lobby messages are forwarded on the
 * same flow. Challenge, rematch and time-control calls write their parameters into the state of
 * the lobby's current game key, and only after the server accepts them.
 */
package app.audio

import android.content.Context
import app.clock.blackTimeMs
import app.clock.whiteTimeMs
import app.gaming.GamingSocketHolder
import app.gaming.LobbySocket
import app.duel.socket.LobbyEvent
import app.history.HistoryChessGunSource
import app.history.MoveHistory
import timer.HistoryMove
import timer.startTimer
import app.remote.GameRemoteDataSource
import app.support.OperationResult
import app.user.UserRepository
import com.fenvefen.core_rest.api.newgaming.ActiveGameResponse
import com.fenvefen.core_rest.api.online.models.response.ChallengeResponse
import com.fenvefen.core_rest.api.online.models.response.GameInfoResponse
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.core_rest.socket.models.NGRequestMessage
import com.fenvefen.rep_game.model.GameClock
import com.fenvefen.rep_game.model.GameSettings
import com.fenvefen.rep_game.model.GameState
import com.fenvefen.rep_game.model.GameTimer
import com.google.android.gms.internal.measurement.c0_2
import game.params.GameParamsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class GameRepository(
    val gameDataSource: GameRemoteDataSource,
    val lobbyStore: GameParamsManager,
    val socketManager: GamingSocketHolder,
    private val lobbySocket: LobbySocket,
    private val userRepository: UserRepository,
    private val historyStore: HistoryChessGunSource,
    private val context: Context
) {
    /**
     * SupervisorJob lets one of the collectors started in init fail without cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Shared by every coroutine in this class, so creation and replacement go through
     * computeIfAbsent and compute.
     */
    private val gameStates = ConcurrentHashMap<String, GameState>()
    /**
     * Merges two sources: raw lobby messages and socket events, the latter emitted only after
     * collectSocketEvents has applied them.
     */
    val events = MutableSharedFlow<LobbyEvent>()
    private val timeControls = mutableSetOf<GameTimer>()

    init {
        scope.launch {
            // Each message waits for the subscribers, so none is lost to the next one.
            lobbySocket.lobbyMessages.collect { message ->
                events.emit(message)
            }
        }
        scope.launch {
            // The repository's own view of the lobby: what each message means for its games.
            lobbySocket.lobbyMessages.collect(LobbyMessageCollector(this@GameRepository) { })
        }
        scope.launch {
            collectSocketEvents()
        }
    }

    private val activeGames = CopyOnWriteArrayList<ActiveGameResponse>()

    /** Forgets every game kept in memory, so a new sign-in starts without the previous player's games. */
    fun clearAllGameData() {
        // Each clock is released before the map is emptied, because once its entry is gone it can
        // no longer be reached.
        gameStates.values.forEach { state -> state.timerState.release() }
        gameStates.clear()
        activeGames.clear()
        drawOffers.clear()
        messageHistory.clear()
    }

    /** The player's games in progress on every game server, as the server has them now. */
    suspend fun getActiveGames(): List<ActiveGameResponse> = gameDataSource.getActiveGames().value.orEmpty()

    // Reloads the active games every 5 seconds and emits whether there are any
    val hasActiveGames: Flow<Boolean> = flow {
        while (true) {
            withContext(Dispatchers.IO) {
                val result = gameDataSource.getActiveGames()
                // On failure the previous list is kept, so the flow repeats the last known answer
                // instead of dropping to false.
                if (result is OperationResult.Success) {
                    activeGames.clear()
                    result.value?.let { activeGames.addAll(it) }
                }
            }
            emit(activeGames.isNotEmpty())
            // Runs after every emit, even when the fetch failed, using whatever list is held at
            // that point.
            socketManager.connectToActiveGames(activeGames, userRepository.currentUid())
            delay(5000L)
        }
    }

    /**
     * Connects through the cached or fetched game info, then releases the clock held under gameId.
     * If the info cannot be loaded, no connection is made but the clock is still released.
     */
    suspend fun refreshGame(gameId: String, userId: String) {
        fetchGameInfo(gameId) { info ->
            socketManager.connectToGame(info.board_id, userRepository.currentUid(), userId)
        }
        getGameState(gameId).timerState.release()
    }

    /** The draw offers the opponents made on each board, until answered. */
    val drawOffers = CopyOnWriteArrayList<LobbyEvent>()

    /** Every board's game-state frames so far, for a screen that opens after they came. */
    val messageHistory = CopyOnWriteArrayList<LobbyEvent>()

    /** The squares the player marked, by square. */
    val highlights = ConcurrentHashMap<String, Any>()

    /**
     * Suspends for as long as connectionState keeps emitting. Every event, game-state or not, ends
     * up on events.
     */
    private suspend fun collectSocketEvents() {
        socketManager.connectionState.collect { event ->
            // A turn played on a board moves its history and clocks before anyone hears of it.
            (event.payload as? SocketPayload.GameStatePayload)?.let { payload ->
                messageHistory.add(event)
                // A frame whose cause is neither constant is still recorded in messageHistory and
                // emitted.
                if (payload.cause == TURN_ENDED) applyTurnUpdate(event.boardId.orEmpty(), payload, payload.playingPhase.lastTurn)
                if (payload.cause == DRAW_OFFERED) drawOffers.add(event)
            }
            events.emit(event)
        }
    }

    /** The players' FIDE-verified statuses in a game, by uid. */
    suspend fun loadPlayerStatuses(boardId: String, onResult: (Map<String, Int>) -> Unit) {
        // A null verification status counts as 0. If the info cannot be fetched, onResult is never
        // called.
        fetchGameInfo(boardId) { info ->
            onResult(listOf(info.white_player, info.black_player).associate { it.uid to (it.fide_verified_status ?: 0) })
        }
    }

    /**
     * The result is returned unchanged. The stored settings change only when the call succeeds
     * with a non-null value.
     */
    suspend fun acceptShortChallenge(
        timeControl: Int,
        challengeId: String,
        ratingSystem: GameSettings.RatingSystem,
        timeLimit: Int,
        increment: Int,
        opponentType: GameSettings.OpponentType,
        side: String?
    ): OperationResult<Unit> = gameDataSource.acceptShortChallenge(challengeId).also { result ->
        if (result is OperationResult.Success && result.value != null) {
            // The settings go under the lobby's current game key, not under the challenge id.
            val boardId = lobbyStore.gameKey
            // A side that is null or matches no Color value falls back to White.
            updateGameState(boardId) { state ->
                val color = side?.let { name ->
                    GameSettings.Color.values().firstOrNull { it.value == name }
                } ?: GameSettings.Color.White
                state.copy(
                    timeControl = timeControl,
                    challengeId = challengeId,
                    ratingSystem = ratingSystem,
                    timeLimit = timeLimit,
                    increment = increment,
                    color = color,
                    opponentType = opponentType
                )
            }
        }
    }

    /**
     * Appends the move to the in-memory history and to historyStore before sending it, so a later
     * applyTurnUpdate finds its FEN already present.
     */
    fun sendMove(boardId: String, lan: String, fen: String, san: String) {
        // The move number is read before this move is appended, so it is this move's number.
        val game = getGame(boardId)
        val history = getGameState(boardId).history
        val lastPosition = history.getLastPosition()
        val move = HistoryMove(
            fen = fen,
            number = lastPosition,
            san = san,
            lan = lan,
            isWhite = game.color.isWhite,
            isOfferDraw = false
        )
        // After this append, absNum below is the zero-based index of this move. For example, with
        // four moves stored it becomes 4.
        history.addMove(move)
        historyStore.add(move)
        val message = NGRequestMessage.NGMoveRequest(
            payload = NGRequestMessage.NGMoveRequest.NGMovePayload(
                absNum = history.getMoves().size - 1,
                uci = lan
            )
        )
        socketManager.sendMessage(boardId, message)
    }

    /**
     * A null timer is not added to the store, but the store is still saved and the board's timer
     * is set to null.
     */
    suspend fun addTimeControl(boardId: String, timer: GameTimer?) {
        if (timer != null) {
            lobbyStore.timeControls.add(timer)
        }
        lobbyStore.save()
        updateGameState(boardId) { it.copy(timer = timer) }
    }

    /**
     * With one stored control, the list is cleared whatever timer is passed. For example, removing
     * B from [A] leaves [] and the board's timer becomes null.
     */
    suspend fun removeTimeControl(boardId: String, timer: GameTimer?) {
        with(lobbyStore.timeControls) {
            when {
                isEmpty() -> Unit
                size == 1 -> lobbyStore.timeControls.clear()
                else -> if (timer != null) remove(timer)
            }
        }
        lobbyStore.save()
        // The board keeps its timer only if that timer survived the removal.
        updateGameState(boardId) { it.copy(timer = it.timer?.takeIf { current -> current in lobbyStore.timeControls }) }
    }

    /**
     * When no color is given, the lobby parameters supply it.
     */
    suspend fun createChallengeWithBot(
        timeControl: Int,
        ratingSystem: GameSettings.RatingSystem,
        timeLimit: Int,
        increment: Int,
        color: GameSettings.Color?
    ): OperationResult<Unit> {
        val targetColor = color ?: run {
            // Called only so that the board's state exists before the update below.
            getGameState(lobbyStore.gameKey)
            lobbyStore.gameParams.color
        }
        // The settings update sits in the result's map block, so it happens only when map runs
        // that block.
        return gameDataSource.createChallengeWithBot(targetColor, timeLimit, increment, timeControl).map {
            updateGameState(lobbyStore.gameKey) { state ->
                state.copy(
                    timeControl = timeControl,
                    ratingSystem = ratingSystem,
                    timeLimit = timeLimit,
                    increment = increment,
                    color = targetColor,
                    opponentType = GameSettings.OpponentType.bot
                )
            }
        }
    }

    /**
     * Returns the original result, not the value produced by map.
     */
    suspend fun createShortChallenge(
        timeControl: Int,
        ratingSystem: GameSettings.RatingSystem
    ): OperationResult<ChallengeResponse> {
        val params = lobbyStore.gameParams
        // The rating limits (kept as timeLimit and increment) and the color come from the lobby
        // params read before the request, not from the response.
        val timeLimit = params.ratingLimitStart
        val increment = params.ratingLimitEnd
        // The returned challenge id becomes the stored gameId.
        val result = gameDataSource.createShortChallenge(ratingSystem, timeControl)
        result.map { response ->
            updateGameState(lobbyStore.gameKey) { state ->
                state.copy(
                    timeControl = timeControl,
                    ratingSystem = ratingSystem,
                    timeLimit = timeLimit,
                    increment = increment,
                    color = params.color,
                    opponentType = GameSettings.OpponentType.human,
                    gameId = response.id.toString()
                )
            }
        }
        return result
    }

    /**
     * The time control and rating system come from the board's stored settings, but the color
     * comes from the lobby parameters.
     */
    suspend fun sendRematch(boardId: String, text: String?): OperationResult<Unit> {
        val game = getGameState(boardId).game
        val timeControl = game.timeControl
        val color = lobbyStore.gameParams.color
        val ratingSystem = game.ratingSystem
        return gameDataSource.sendRematch(timeControl, color, ratingSystem.value, text).map { response ->
            updateGameState(boardId) { state ->
                state.copy(
                    timeControl = timeControl,
                    ratingSystem = ratingSystem,
                    color = color,
                    gameId = response.id.toString()
                )
            }
        }
    }

    /**
     * Game info cached on the state is used first, and the server is asked only when none is
     * stored. A plain map read here creates no state for an unknown id.
     */
    suspend fun fetchGameInfo(gameId: String, onResult: (GameInfoResponse) -> Unit) {
        val cached = gameStates[gameId]?.game?.gameInfo
        if (cached != null) {
            onResult(cached)
            return
        }
        val result = gameDataSource.getGameInfo(gameId)
        // On failure or a null value, onResult is not called and nothing is cached.
        if (result is OperationResult.Success) {
            val info = result.value
            if (info != null) {
                updateGameState(gameId) { it.copy(gameInfo = info) }
                onResult(info)
            }
        }
    }

    /**
     * onDone runs only when the info was found. The info is also stored under its board_id, which
     * may differ from gameId, so later lookups by board find it.
     */
    suspend fun loadGameInfo(gameId: String, userId: String?, onDone: () -> Unit) {
        fetchGameInfo(gameId) { info ->
            val name = userId ?: getGame(gameId).opponentName
            val uid = userRepository.currentUid()
            val boardId = info.board_id
            socketManager.connectToGame(boardId, uid, name)
            updateGameState(info.board_id) { it.copy(gameInfo = info) }
            onDone()
        }
    }

    fun getGame(boardId: String): GameSettings {
        return getGameState(boardId).game
    }

    /**
     * computeIfAbsent creates one state per id even under concurrent calls, with default settings,
     * an empty history and a new clock.
     */
    fun getGameState(boardId: String): GameState {
        val state = gameStates.computeIfAbsent(boardId) {
            GameState(
                game = GameSettings(boardId = boardId),
                history = MoveHistory(),
                timerState = GameClock(context)
            )
        }
        return state
    }

    /**
     * Drops the socket for this game, then brings history and clocks in line with a full snapshot.
     */
    fun applyGameSnapshot(gameId: String, payload: SocketPayload.GameStatePayload, isOnline: Boolean) {
        socketManager.disconnect(gameId)
        if (isOnline) {
            applyTurnUpdate(gameId, payload, payload.playingPhase.lastTurn)
        } else {
            val playingPh = payload.playingPhase
            val lastFen = playingPh.lastTurn.fen
            val history = getGameState(gameId).history
            // Rebuild the move history when it is out of sync with the server
            if (lastFen != history.getLastFen()) {
                history.clear()
                for (turn in playingPh.turns) {
                    history.addMove(HistoryMove(turn, history.getLastPosition()))
                }
            }
        }
        val state = getGameState(gameId)
        val isWhite = getGame(gameId).color.isWhite
        val clock = state.timerState
        // White's and Black's times are mapped to own and opponent time by the player's color.
        val ownMs = if (isWhite) {
            whiteTimeMs(payload)
        } else {
            blackTimeMs(payload)
        }
        val opponentMs = if (isWhite) {
            blackTimeMs(payload)
        } else {
            whiteTimeMs(payload)
        }
        clock.setRemainingTimes(ownMs, opponentMs)
        // After the remaining times are set, both running times are zeroed and the clock is
        // released.
        clock.setTime(true, 0L)
        clock.setTime(false, 0L)
        clock.release()
    }

    /**
     * Called for each turn-ended frame and for online snapshots.
     */
    fun applyTurnUpdate(
        gameId: String,
        payload: SocketPayload.GameStatePayload,
        turn: SocketPayload.GameStatePayload.PlayingPhase.LastTurn
    ) {
        val currentTurn = payload.playingPhase.currentTurn
        updateGameState(gameId) { state ->
            state.copy(turnState = currentTurn)
        }
        val gameState = getGameState(gameId)
        val isWhite = gameState.game.color.isWhite
        // The last turn was made by the opponent, so it is our move now
        val isMyTurn = turn.clr == !isWhite
        val clock = gameState.timerState
        // The first clock is Black's.
        clock.applyPayload(payload, !isWhite, true)
        // The side to move waits on its first-move countdown only until both first moves are made.
        if (currentTurn.absNum < 2) clock.setActive(isMyTurn)
        // The side to move's clock counts down until the next turn.
        clock.tickJob?.cancel()
        // Counts down my remaining time when it is my move, otherwise the opponent's.
        clock.tickJob = clock.scope.launch { clock.startTimer(if (isMyTurn) clock.state.value.myTime else clock.state.value.opTime, isMyTurn) }
        // Only the opponent's move is appended here, because sendMove already appended the
        // player's own move. The FEN check keeps a repeated frame from adding it twice.
        if (isMyTurn && gameState.history.getLastFen() != turn.fen) {
            val history = gameState.history
            val lastPosition = history.getLastPosition()
            history.addMove(
                HistoryMove(
                    fen = turn.fen,
                    number = lastPosition,
                    san = turn.san,
                    lan = turn.uci,
                    isWhite = turn.clr,
                    isOfferDraw = false
                )
            )
        }
        updateGameState(gameId) { state ->
            state.copy(isMyTurn = isMyTurn)
        }
    }

    /**
     * Suspends until the lobby flow ends or the caller is cancelled. Each message waits until the
     * previous onUpdate returns.
     */
    suspend fun collectUpdates(onUpdate: suspend (LobbyEvent) -> Unit) {
        lobbySocket.lobbyMessages.collect { event ->
            onUpdate(event)
        }
    }

    /**
     * Builds a label such as " • Blitz • 3+2" from the frame's time control and stores it with the
     * frame's rating.
     */
    fun updateTimeLabel(gameId: String, payload: SocketPayload.GameStatePayload) {
        val cfg = payload.cfg
        var label: String? = null
        if (cfg != null) {
            val publicExtra = cfg.publicExtra
            if (publicExtra != null) {
                val timeControl = publicExtra.time_control
                // The characters from index 6 onward are read as the number.
                val increment = timeControl?.increment?.substring(6)?.toInt()
                // For daily games the leading digits of start_time are kept.
                val start = if (timeControl?.board_type_name != "daily") {
                    timeControl?.start_time?.let { c0_2.J(it) }
                } else {
                    timeControl?.start_time?.takeWhile { it.isDigit() }
                }
                val builder = StringBuilder(" \u2022 ")
                builder.append(timeControl?.board_type_name?.replaceFirstChar { it.uppercase() })
                builder.append(" \u2022 ")
                when (timeControl?.board_type_name) {
                    "bullet", "blitz", "rapid" -> {
                        // A missing increment also uses the plus form. For example, start "3" with
                        // increment 0 gives "3 min", while a null increment gives "3+null".
                        if (increment == null || increment != 0) {
                            builder.append("$start+$increment")
                        } else {
                            builder.append("$start min")
                        }
                    }
                    "daily" -> {
                        // Only "1" gives the singular, so "2" gives "2 days".
                        if (start != null && start.toInt() == 1) {
                            builder.append("$start day")
                        } else {
                            builder.append("$start days")
                        }
                    }
                    else -> {
                        // Here start is read as minutes. "120" gives "2 hours", "60" gives "1
                        // hour", and any other value shows hours and minutes, such as "1h 30m".
                        if (start != null && start.toInt() % 60 == 0) {
                            val hours = start.toInt() / 60
                            builder.append(hours)
                            if (hours == 1) {
                                builder.append(" hour")
                            } else {
                                builder.append(" hours")
                            }
                        } else if (start != null) {
                            builder.append("${start.toInt() / 60}h ${start.toInt() % 60}m")
                        } else {
                            builder.append("1h 30m")
                        }
                    }
                }
                label = builder.toString()
            }
        }
        val isWhite = getGameState(gameId).game.color.isWhite
        val rating = payload.cfg?.publicExtra?.rating
        val text = label
        // With no cfg or publicExtra the label is stored as an empty string, but the rating is
        // written in every case.
        updateGameState(gameId) { it.copy(timeLabel = text ?: "", rating = rating) }
    }

    /**
     * The update receives and returns only the settings. History and clock are carried over from
     * the current state.
     */
    fun updateGameState(gameId: String, update: (GameSettings) -> GameSettings) {
        val updated = getGameState(gameId)
        // compute reads the latest entry, so an update made meanwhile by another thread is the
        // base rather than being overwritten.
        gameStates.compute(gameId) { _, current ->
            val base = current ?: updated
            GameState(update(base.game), base.history, base.timerState)
        }
    }

    /**
     * Compared with payload.cause in collectSocketEvents.
     */
    private companion object {
        // causes of a game-state frame (editor.HashCombiner's names)
        const val DRAW_OFFERED = 5
        const val TURN_ENDED = 11
    }
}
