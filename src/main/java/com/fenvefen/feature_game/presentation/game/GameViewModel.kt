/*
 * Drives a chess game screen: it holds a single GameState in a MutableStateFlow, and every change
 * goes through updateState reducers. Each board lookup, game setting lookup and socket message is
 * keyed by gameParamsManager.gameKey, which is read fresh on every call, so the board id set in
 * init redirects all of them. Server frames go through handleSocketMessage, which dispatches on
 * cause and phase. From there the code raises state updates, starts or stops the active-game
 * service, launches end-of-game jobs and reconciles draw-offer state through updateDrawState. UI
 * actions arrive through onEvent, which sends draw, resign, abort and move requests on the board's
 * socket and moves through the move history. Captured pieces and material balance come either from
 * the last FEN or from a move's captured-figure lists, and both paths end in setCapturedPieces.
 */
package com.fenvefen.feature_game.presentation.game

import app.clock.blackTimeMs
import app.clock.whiteTimeMs
import android.content.Context
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvefen.core_rest.service.ActiveGameService
import com.fenvefen.core_rest.socket.models.NGRequestMessage
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_game.R
import com.fenvefen.rep_game.model.GameSettings
import com.fenvefen.rep_game.model.Player as Player2
import com.google.gson.Gson
import country.CountryRepository
import gamestate.AbortUpdate
import gamestate.AbortedGameUpdate
import gamestate.AnalysisUpdate
import gamestate.BlackSideUpdate
import app.game.state.BoardPosition
import app.game.state.GameStatus
import gamestate.BottomBarUpdate
import app.game.state.CapturedFigure
import app.game.state.CapturedFigures
import gamestate.ChatUpdate
import gamestate.CloseScreenUpdate
import gamestate.ConfirmLeaveUpdate
import gamestate.DismissDialogUpdate
import gamestate.FinishedGameUpdate
import app.game.state.GameEndStats
import gamestate.GameLeftUpdate
import gamestate.GameOverUpdate
import app.game.state.GameState
import gamestate.HelpUpdate
import gamestate.HideChatUpdate
import gamestate.HideInfoUpdate
import gamestate.HideReactionsUpdate
import gamestate.InfoUpdate
import gamestate.InviteErrorUpdate
import gamestate.MenuUpdate
import gamestate.MoveMadeUpdate
import gamestate.MoveTimeWarningUpdate
import gamestate.NoResultUpdate
import gamestate.OfferDrawUpdate
import gamestate.OpponentJoinedUpdate
import app.game.state.PlayerSectionState
import gamestate.RematchSentUpdate
import gamestate.RestoreBoardUpdate
import gamestate.ResultUpdate
import gamestate.SettingsUpdate
import gamestate.ShowReactionsUpdate
import gamestate.StartedGameUpdate
import app.game.state.TournamentResultUpdate
import app.game.state.GameEndedOpLeftState
import app.game.state.ResetPlayerState
import app.game.state.cleanInitCurrentGame
import app.game.state.createNewGame
import app.game.state.onGameEndCoroutine
import app.game.state.onReactionClicked
import app.game.state.SetReactions
import app.game.ui.ReactionUIModel
import app.game.state.subscribeToGameConnection
import app.game.state.subscribeToLobbyMessages
import app.game.state.subscribeToNewGamingMessages
import gamestate.WhiteSideUpdate
import app.history.HistoryChessGunSource
import app.history.MoveHistory
import app.game.listeners.Navigator
import game.params.GameParamsManager
import game.params.GamePreferences
import app.audio.GameRepository
import app.audio.ReactionsRepository
import app.support.OperationResult
import app.duel.socket.LobbyEvent as SocketMessage
import app.userinfo.GameController
import app.user.UserRepository
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The constructor only stores its dependencies. appContext is used to start and stop the
 * active-game service and to launch the share chooser, tracker is started in init and disposed in
 * onCleared, and gson parses the move lists sent by the board view.
 */
class GameViewModel(
    val appContext: Context,
    val userRepository: UserRepository,
    val gameRepository: GameRepository,
    val countryRepository: CountryRepository,
    val reactionsRepository: ReactionsRepository,
    val gameParamsManager: GameParamsManager,
    val gamePreferences: GamePreferences,
    val navigator: Navigator,
    val historyChessGun: HistoryChessGunSource,
    val tracker: GameController,
    val gson: Gson,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * This is the one source of truth for the screen. Every write goes through updateState, and
     * the draw, move and capture logic below reads the value back after each update, so each step
     * sees the result of the one before it.
     */
    val stateHolder = MutableStateFlow(GameState())
    /**
     * This is the same MutableStateFlow instance under a second name, so reading state or
     * stateHolder gives the same value.
     */
    val state = stateHolder

    init {
        // The board id is restored from the saved-state arguments. A missing or empty id leaves
        // the current gameKey as it is, and any other value replaces it before the coroutines
        // below start reading it.
        val boardId = savedStateHandle.get<String>("board_id")
        if (!boardId.isNullOrEmpty()) {
            gameParamsManager.gameKey = boardId
        }
        // Each subscription runs in its own viewModelScope coroutine, so they all end when the
        // ViewModel is cleared, and no subscription blocks another.
        viewModelScope.launch(EmptyCoroutineContext) { subscribeToNewGamingMessages() }
        viewModelScope.launch(EmptyCoroutineContext) { cleanInitCurrentGame() }

        updateState {
            it.copy(
                pageTitle = ""
            )
        }

        // The invite code is read when this coroutine runs, not when init runs, so a code that is
        // still empty at that moment skips validation entirely.
        viewModelScope.launch(EmptyCoroutineContext) {
            if (stateHolder.value.inviteCode.isNotEmpty()) validateInvite()
        }
        viewModelScope.launch { subscribeToGameConnection() }
        // The opponent's rematch request comes over the lobby.
        viewModelScope.launch { subscribeToLobbyMessages() }
        // tracker is started here and disposed in onCleared, so its lifetime matches this
        // ViewModel.
        viewModelScope.launch(EmptyCoroutineContext) {
            tracker.start()
        }
    }

    public override fun onCleared() {
        tracker.dispose()
    }

    /**
     * This checks the invite code with the server. Only a Failure result raises InviteErrorUpdate,
     * and a Success changes nothing.
     */
    suspend fun validateInvite() {
        val inviteCode = stateHolder.value.inviteCode
        val remote = gameRepository.gameDataSource
        val result = remote.restDataSource.send(true) {
            remote.restDataSource.api.checkInvite(inviteCode)
        }
        if (result is OperationResult.Failure) {
            updateState(InviteErrorUpdate)
        }
    }

    /**
     * Builds the screen's Player from a repository player. The only extra data fetched are the
     * player's status, taken from the board's player statuses by uid, and the country's long code.
     */
    suspend fun buildPlayer(us: Player2): Player {
        var status: Int? = null
        gameRepository.loadPlayerStatuses(gameParamsManager.gameKey) { statuses ->
            status = statuses[us.uid]
        }

        val uid = us.uid
        val avatar = us.avatar
        val name = us.name ?: ""
        val years = us.years
        val title = us.title
        val rating = us.rating
        // The country is looked up only when countryId is set. A null id, or a lookup with no
        // data, leaves country as null.
        val countryCode = us.countryId?.let {
            countryRepository.getCountry(it).data?.longCode
        }
        val isWhite = us.isWhite
        val isActive = us.isActive

        // the status is the player's FIDE-verified status; any set one counts
        val isFide = (status ?: 0) > 0

        return Player(
            uid = uid,
            avatar = avatar,
            name = name,
            yearsOld = years,
            title = title,
            rating = rating,
            country = countryCode,
            isWhite = isWhite,
            isActive = isActive,
            isVerified = isFide
        )
    }

    /**
     * Asks the server for a rematch on the current board. The opponent's uid is null when no
     * opponent player is in state, and RematchSentUpdate is raised only on a Success that carries
     * data.
     */
    suspend fun sendRematch() {
        val boardId = gameParamsManager.gameKey
        val opponentUid = stateHolder.value.opPlayer?.uid

        val result = gameRepository.sendRematch(boardId, opponentUid)
        if (result is OperationResult.Success && result.data != null) {
            updateState(RematchSentUpdate)
        }
    }

    /**
     * Gathers end-of-game numbers in three steps, each of which keeps its zero defaults when its
     * request fails or returns no data. The FIDE step runs only when the rating step has set a
     * non-zero ratingResult, so these steps must stay in this order.
     */
    suspend fun loadGameEndStats(): GameEndStats {
        var ratingDelta = 0
        var ratingResult = 0
        var fideRating = 0
        var fideRatingChange = 0
        var fideGamesCount = 0

        // Tournament ids greater than 0 fetch the tournament result. That result goes straight
        // into state and is not part of the returned stats.
        if (stateHolder.value.tournament.id > 0) {
            val boardId = gameParamsManager.gameKey
            val remote = gameRepository.gameDataSource
            val result = remote.restDataSource.send {
                remote.restDataSource.api.getTournamentGameResult(boardId)
            }
            if (result is OperationResult.Success) {
                val response = result.data
                if (response != null) {
                    updateState(TournamentResultUpdate(response))
                }
            }
        }

        if (getGame().ratingSystem != GameSettings.RatingSystem.non_rated) {
            val boardId = gameParamsManager.gameKey
            val remote = gameRepository.gameDataSource
            val result = remote.restDataSource.send {
                remote.restDataSource.api.getGameResult(boardId)
            }
            if (result is OperationResult.Success) {
                val response = result.data
                if (response != null) {
                    // The white fields are used only when the current uid equals white_uid, and
                    // any other uid takes the black fields.
                    if (userRepository.currentUid() == response.white_uid) {
                        ratingDelta = response.white_delta
                        ratingResult = response.white_elo_result
                    } else {
                        ratingDelta = response.black_delta
                        ratingResult = response.black_elo_result
                    }
                }
            }
        }

        // Rating-system checks call getGame() each time, so they follow the current gameKey.
        if (getGame().ratingSystem == GameSettings.RatingSystem.fide && ratingResult != 0) {
            val timeControl = getGame().timer?.type
            val result = gameRepository.gameDataSource.getUserTitle(timeControl)
            if (result is OperationResult.Success) {
                val fide = result.data
                if (fide != null) {
                    fideRating = fide.games_done
                    fideRatingChange = fide.games_total
                    fideGamesCount = fide.rating
                }
            }
        }

        return GameEndStats(ratingDelta, ratingResult, fideRating, fideRatingChange, fideGamesCount)
    }

    /**
     * Handles one lobby event. Game-state frames and reactions for other boards are ignored,
     * because both checks compare message.boardId with gameKey.
     */
    suspend fun handleSocketMessage(message: SocketMessage) {
        val payload = message.payload
        if (payload is SocketPayload.GameStatePayload && message.boardId == gameParamsManager.gameKey) {
            // the cause of the frame, counted from 0 (INIT, SESSION_CONNECTED, ...)
            val type = payload.cause - 1
            // 4 when the player is to move with under 15 s left (the clock's warning), else 0
            val white = getGame().color.isWhite
            // For example, the white player to move with 12000 ms left gets a side of 4, and with
            // 20000 ms left gets 0. When the opponent is to move, side is always 0.
            val side = if (payload.playingPhase.currentTurn.clr == white && (if (white) whiteTimeMs(payload) else blackTimeMs(payload)) < 15000) 4 else 0
            // Type 10 skips the when-branch and only refreshes the draw state. A side of 4
            // additionally raises the move-time warning.
            if (type != 10) {
                val result = payload.donePhase
                // the phase, counted from 0 (SCHEDULED, CONNECTING, PLAYING, DONE)
                val status = payload.phase - 1
                when (type) {
                    0 -> {
                        // A frame whose cause is 0 and whose phase is 3 marks the game finished
                        // and launches the end-of-game job with the done phase's result and
                        // reason. Any other phase is treated as the game starting.
                        if (status == 3) {
                            updateState(FinishedGameUpdate(this))
                            viewModelScope.launch(EmptyCoroutineContext) { onGameEndCoroutine(this@GameViewModel, result.result, result.reason) }
                        } else {
                            // Failures to start the foreground service are swallowed, so the state
                            // updates below still run.
                            runCatching {
                                appContext.startForegroundService(Intent(appContext, ActiveGameService::class.java))
                            }
                            updateState(StartedGameUpdate(this))
                            updateDrawState()
                        }
                        // This runs after both branches. Through onEvent it either disconnects a
                        // finished game, asks to confirm leaving a game in progress, or leaves the
                        // screen.
                        onEvent(GameAction.RefreshScreen)
                    }

                    1 -> updateState(OpponentJoinedUpdate)

                    2 -> {
                        // Side updates are applied only while the phase is not 3. The player's
                        // colour picks which update receives the frame.
                        val isWhiteSide = getGame().color.isWhite
                        if (status != 3) {
                            if (isWhiteSide) {
                                updateState(WhiteSideUpdate(payload))
                            } else {
                                updateState(BlackSideUpdate(payload))
                            }
                        }
                    }

                    3 -> {
                        when (status) {
                            1 -> {
                                // The board history is cleared before leaveGame is launched, so
                                // the closed screen keeps no moves.
                                updateState(GameLeftUpdate)
                                getBoardInfo().clear()
                                viewModelScope.launch(EmptyCoroutineContext) { leaveGame() }
                            }

                            3 -> {
                                // An aborted game (result 4) takes the abort path with no
                                // end-of-game job. Every other result refreshes the draw state and
                                // loads results. The service is stopped in both cases.
                                if (result.result == 4) {
                                    updateState(AbortedGameUpdate)
                                    updateState(GameEndedOpLeftState(this))
                                    getBoardInfo().clear()
                                } else {
                                    updateDrawState()
                                    updateState(GameOverUpdate)
                                    viewModelScope.launch(EmptyCoroutineContext) { onGameEndCoroutine(this@GameViewModel, result.result, result.reason) }
                                }
                                runCatching {
                                    appContext.stopService(Intent(appContext, ActiveGameService::class.java))
                                }
                            }
                        }
                    }

                    4 -> {
                        // The tracker is notified before the offer count is checked, so it hears
                        // every draw-offer frame, including frames with no standing offer.
                        tracker.emit { tracker.notifyEvent() }
                        // DRAW_OFFERED: an offer the opponent stands by shows with accept and decline.
                        val opOffers = if (white) payload.playingPhase.bDrawOffers else payload.playingPhase.wDrawOffers
                        if (opOffers > 0) updateState { it.copy(playerSectionState = PlayerSectionState.IncomingOfferDraw) }
                    }

                    // This cause clears a pending offer of our own through rejectDrawOffer.
                    5 -> rejectDrawOffer()
                }
            } else {
                updateDrawState()
                if (side == 4) {
                    updateState(MoveTimeWarningUpdate)
                    tracker.emit { tracker.notifyTimeWarning() }
                }
            }
        }

        // Reactions are filtered by board the same way as game-state frames, and they are handled
        // even when the frame is also a game-state payload.
        if (payload is SocketPayload.ReactionType && message.boardId == gameParamsManager.gameKey) {
            handleReaction(payload)
        }
    }

    /**
     * The settings are fetched again on every call, so callers always see the repository's current
     * copy for gameKey.
     */
    fun getGame(): GameSettings {
        return gameRepository.getGame(gameParamsManager.gameKey)
    }

    /**
     * Rebuilds the captured pieces from a position's FEN. The position is the move at the given
     * index, or the last move when the index is null or out of range, and nothing happens when
     * there are no moves.
     */
    fun updateCapturedFigures(position: Int?) {
        val result = mutableListOf<String>()
        val result1 = mutableListOf<String>()

        val history = position?.let { getBoardInfo().getMoves().getOrNull(it) }
            ?: getBoardInfo().getMoves().lastOrNull()

        if (history == null)
            return

        // These are the 32 piece letters of a starting position in FEN notation, with lowercase
        // for black and uppercase for white.
        val alf = "rnbqkbnrppppppppPPPPPPPPRNBQKBNR"

        // Only the piece-placement field is kept, because the rest of a FEN also contains letters.
        var position = history.fen.split(" ").get(0)

        for (i in 0 until alf.length) {
            val it = alf.get(i)
            // Each letter found is removed once from the placement, so duplicate pieces are
            // matched one to one. For example, with one black knight on the board, the first 'n'
            // consumes it and the second 'n' is not found, so it counts as captured.
            if (position.indexOf(it) == -1) {
                if (it.isLowerCase()) {
                    result1.add(it.toString())
                } else {
                    result.add(it.toString().lowercase())
                }
            } else {
                position = position.replaceRange(position.indexOf(it), position.indexOf(it) + 1, "")
            }
        }

        // Missing uppercase letters, lowercased, go in as the white list, and missing lowercase
        // letters go in as the black list.
        setCapturedPieces(result, result1)
    }

    /**
     * The history is fetched again from the repository's state for gameKey on every call.
     */
    fun getBoardInfo(): MoveHistory {
        val boardId = gameParamsManager.gameKey
        return gameRepository.getGameState(boardId).history
    }

    companion object {
        /**
         * Groups the piece letters and weights each group: 3 for b and n, 5 for r, 9 for q, 1 for
         * p, and 0 for anything else. A null list counts as empty. For example, ["p","n","p"]
         * gives ("p",2,2) and ("n",1,3), in order of first appearance.
         */
        fun countPieces(list: List<String>?): ArrayList<Triple<String, Int, Int>> {
            return (list ?: emptyList()).groupBy { it }.map { (char, list) ->
                val num = when (char) {
                    "b" -> 3
                    "n" -> 3
                    "r" -> 5
                    "q" -> 9
                    "p" -> 1
                    else -> 0
                }
                // The third value is the group's total material: the count times the piece value.
                Triple(char, list.size, num * list.size)
            } as ArrayList<Triple<String, Int, Int>>
        }
    }

    /**
     * Sends a draw offer for the current board after dropping any stored offer for it. It then
     * increments the offer count and records the move count, and updateDrawState uses both to
     * decide when the button is enabled again.
     */
    fun offerDraw() {
        val boardId = gameParamsManager.gameKey
        // Stored offers are removed by board id, so offers for other boards are kept.
        gameRepository.drawOffers.removeIf { it.boardId == boardId }
        gameRepository.socketManager.sendMessage(boardId, NGRequestMessage.NGDrawOfferRequest)

        // lastDrawMoveNumber is the number of moves at the time of the offer, and
        // isDrawButtonEnabled stays false until the next updateDrawState.
        updateState { g ->
            g.copy(
                currentDrawQuantity = g.currentDrawQuantity + 1,
                lastDrawMoveNumber = getBoardInfo().getMoves().size,
                isDrawButtonEnabled = false
            )
        }
    }

    /**
     * Drops the board's stored offers, sends the decline on the socket and returns the player
     * section to its plain state.
     */
    fun declineDrawOffer() {
        val boardId = gameParamsManager.gameKey
        gameRepository.drawOffers.removeIf { it.boardId == boardId }
        gameRepository.socketManager.sendMessage(boardId, NGRequestMessage.NGDeclineDrawOfferRequest)

        updateState {
            it.copy(
                playerSectionState = PlayerSectionState.Player
            )
        }
    }

    /** An offer is accepted by offering a draw back while it stands. */
    fun acceptDrawOffer() {
        val boardId = gameParamsManager.gameKey
        gameRepository.drawOffers.removeIf { it.boardId == boardId }
        gameRepository.socketManager.sendMessage(boardId, NGRequestMessage.NGDrawOfferRequest)
        updateState(ResetPlayerState)
    }

    /** A finished game hears no more from its board. */
    fun leaveFinishedGame() = gameRepository.socketManager.disconnect(gameParamsManager.gameKey)

    /** Closes the board's socket and leaves the screen. */
    fun leaveGame() {
        leaveFinishedGame()
        navigator.navigateBack()
    }

    suspend fun leaveTournament() {
        val remote = gameRepository.gameDataSource.restDataSource
        // getMembers is the tournament's leave request
        if (remote.send { remote.api.getMembers(stateHolder.value.tournament.id) } is OperationResult.Success) leaveGame()
    }

    /** Tells the arena whether the player is ready for the next pairing (getRecord resumes, getEntry pauses). */
    private fun setArenaReady(ready: Boolean) {
        updateState { it.copy(isNextButtonClicked = ready) }
        val remote = gameRepository.gameDataSource.restDataSource
        val id = stateHolder.value.tournament.id
        // The request runs in its own coroutine and its result is not checked, so the
        // isNextButtonClicked flag is set whether or not the request succeeds.
        viewModelScope.launch { remote.send { if (ready) remote.api.getRecord(id) else remote.api.getEntry(id) } }
    }

    /** Offers the game's moves to other apps. */
    fun shareGame() {
        // The shared text is the current board history as PGN.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getBoardInfo().pgn())
        // FLAG_ACTIVITY_NEW_TASK is needed because the chooser is started from the application
        // context rather than from an activity.
        appContext.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Clears a pending offer of our own. If we had offered, the tracker is notified and the
     * section shows the rejection, otherwise it simply returns to Player. In both cases the bottom
     * bar goes back to Game.
     */
    fun rejectDrawOffer() {
        val sectionState: PlayerSectionState
        val drawOfferClicked = stateHolder.value.isOfferDrawButtonClicked
        if (drawOfferClicked) {
            tracker.emit { tracker.notifyDrawRejected() }

            updateState {
                it.copy(
                    isOfferDrawButtonClicked = false
                )
            }

            sectionState = PlayerSectionState.IncomingDrawRejection
        } else {
            sectionState = PlayerSectionState.Player
        }

        updateState {
            it.copy(
                bottomBarState = GameStatus.Game,
                playerSectionState = sectionState
            )
        }
    }

    /**
     * Shows a reaction's animation in the opponent's section.
     */
    suspend fun handleReaction(reaction: SocketPayload.ReactionType) {
        val opBot = this.getGame().color.isWhite
        val isMyReaction = reaction.sender

        // isWhite is true only when the player's colour flag and the sender flag differ. For
        // example, a white player with sender false gives true, and a black player with sender
        // false gives false.
        val isWhite = if (opBot) !isMyReaction else isMyReaction

        val reactions = reactionsRepository.getReactions()
        // The animation is looked up by reaction id in the repository's list, and an unknown id
        // yields no animation.
        val reactionAnimation = reactions.firstOrNull { it.id == reaction.reaction }?.animation ?: ""

        if (isWhite) {
            updateState {
                it.copy(
                    showAnimationForOp = true,
                    opAnimation = reactionAnimation,
                    playerSectionState = PlayerSectionState.Animation
                )
            }
        }
    }

    /**
     * Reconciles draw-offer state with whose turn it is. Each check reads the state again after
     * the updates before it, so for example rejectDrawOffer clearing isOfferDrawButtonClicked
     * keeps the later check on that flag from firing a second time.
     */
    fun updateDrawState() {
        val isMyTurn = getGame().isMyTurn

        // On our turn, an offer of ours that is still pending is treated as rejected.
        if (isMyTurn && stateHolder.value.isOfferDrawButtonClicked) {
            rejectDrawOffer()
        }

        // An incoming offer that is still shown when the turn flag is read is declined, whichever
        // side is to move.
        if (isMyTurn && stateHolder.value.playerSectionState == PlayerSectionState.IncomingOfferDraw) {
            declineDrawOffer()
        }

        if (!isMyTurn && stateHolder.value.playerSectionState == PlayerSectionState.IncomingOfferDraw) {
            declineDrawOffer()
        }

        // Off our turn, a pending offer of ours is declined on the socket, the tracker is told it
        // was rejected, and the clicked flag is cleared.
        if (!isMyTurn && stateHolder.value.isOfferDrawButtonClicked) {
            declineDrawOffer()
            tracker.emit { tracker.notifyDrawRejected() }
            updateState {
                it.copy(
                    isOfferDrawButtonClicked = false
                )
            }
        }

        if (!isMyTurn && stateHolder.value.playerSectionState == PlayerSectionState.IncomingDrawRejection) {
            updateState {
                it.copy(
                    playerSectionState = PlayerSectionState.Player
                )
            }
        }

        // A rejected-draw bar is always reset to Game, whatever the turn.
        if (stateHolder.value.bottomBarState == GameStatus.RejectedDraw) {
            updateState {
                it.copy(
                    bottomBarState = GameStatus.Game,
                    playerSectionState = PlayerSectionState.Player
                )
            }
        }

        if (isMyTurn) {
            if (stateHolder.value.bottomBarState == GameStatus.OutGoingOfferDraw) {
                updateState {
                    it.copy(
                        bottomBarState = GameStatus.Game,
                        playerSectionState = PlayerSectionState.Player
                    )
                }
            }

            // On our turn only, the board position, PGN and move list are copied from the history
            // into state.
            updateState {
                it.copy(
                    boardPosition = BoardPosition(getBoardInfo().getLastFen(), getBoardInfo().pgn()),
                    isMyMove = isMyTurn,
                    history = getBoardInfo().getMoves().toList()
                )
            }
        }

        // A draw may be offered early in the game, or once more than four half-moves passed since
        // the last offer while offers remain (the limits MoveListUpdate counts).
        val moves = getBoardInfo().getMoves().size
        // For example, with 10 moves, the last offer at move 4, a maximum of 3 offers and 1 used,
        // the difference of 6 is above 4 and 3 > 1, so the button is enabled. With 2 or fewer
        // moves it is always enabled.
        updateState { it.copy(isDrawButtonEnabled = moves <= 2 || (moves - it.lastDrawMoveNumber > 4 && it.maxDrawQuantity > it.currentDrawQuantity)) }

        // Captured pieces are recomputed from the last move's FEN each time.
        updateCapturedFigures(null)
    }

    /**
     * Moves the history view to index, or leaves it. The value -1 leaves the view, and null means
     * there is nothing to do.
     */
    fun selectMove(index: Int) {
        val lastIndex = stateHolder.value.history.lastIndex
        // -1 stands for leaving the history view
        val selected: Int? = if (stateHolder.value.historySelectedPosition > -1) {
            // While browsing, an index from 0 up to but not including lastIndex is kept, and
            // anything else leaves the view. For example, with 5 moves (lastIndex 4), pressing
            // Next from 3 gives 4, which leaves the view and clears historyFen.
            if (index >= 0 && index < lastIndex) index else -1
        } else if (index >= lastIndex) {
            null
        } else {
            index
        }

        if (selected != null) {
            val fen = if (selected == -1) "" else stateHolder.value.history[selected].fen
            updateState { state ->
                state.copy(
                    historyFen = fen,
                    historySelectedPosition = selected
                )
            }
            updateCapturedFigures(index)
        }
    }

    /**
     * Picks ownValue when side is 1 for a white player or 3 for a black player. Any other side
     * value, for either colour, returns otherValue.
     */
    fun selectBySide(side: Int, ownValue: Int, otherValue: Int): Int {
        val isOwnSide = if (stateHolder.value.isMeWhite) side == 1 else side == 3
        return if (isOwnSide) ownValue else otherValue
    }

    /**
     * Dispatches UI actions. Actions not listed here fall through to the empty else branch and are
     * ignored.
     */
    fun onEvent(event: GameAction) {
        when (event) {
            GameAction.RefreshScreen -> {
                // A finished game only disconnects, a game in progress asks for confirmation, and
                // any other state leaves the screen.
                if (stateHolder.value.isGameEnd) {
                    viewModelScope.launch(EmptyCoroutineContext) { leaveFinishedGame() }
                } else if (stateHolder.value.isInProgress) {
                    updateState(ConfirmLeaveUpdate(this))
                } else {
                    viewModelScope.launch(EmptyCoroutineContext) { leaveGame() }
                }
            }

            GameAction.Restore -> {
                if (stateHolder.value.gameEndInfo == null) {
                    updateState(NoResultUpdate)
                } else {
                    updateState(ResultUpdate)
                }
                // The board is restored only when there are moves, and the result updates above
                // are raised either way.
                if (getBoardInfo().getMoves().isNotEmpty()) {
                    val isWhiteMove = getBoardInfo().getMoves().last().isWhite
                    val isWhiteSide = getGame().color.isWhite
                    // This is an XOR: it is our turn when the last move was made by the other
                    // colour. For example, a white player whose last move was by white gives
                    // false.
                    val isMyTurn = (!isWhiteSide || !isWhiteMove) && (isWhiteSide || isWhiteMove)
                    val pgn = getBoardInfo().pgn()
                    val fen = getBoardInfo().getLastFen()
                    updateState(RestoreBoardUpdate(fen, pgn, this, isMyTurn))
                    updateCapturedFigures(null)
                }
            }

            // The dialog is only shown here. The resignation itself is sent by GameAction.Resign.
            GameAction.ResignClicked -> {
                tracker.emit { tracker.notifyResign() }
                navigator.showDialog(
                    R.string.resign,
                    R.string.are_you_sure_you_want_to_resign,
                    true,
                    false,
                    R.string.no,
                    R.string.yes,
                    "game"
                )
            }

            GameAction.MenuClicked -> updateState(MenuUpdate)

            GameAction.NewGameClicked -> createNewGame(true)

            is GameAction.NewButtonClicked -> createNewGame(event.isOpBot)

            // OfferDrawClicked updates the UI first and then sends the offer, while OfferDraw only
            // sends it.
            GameAction.OfferDrawClicked -> {
                updateState(OfferDrawUpdate)
                offerDraw()
            }

            GameAction.OfferDraw -> offerDraw()

            GameAction.DeclineDraw -> declineDrawOffer()

            GameAction.AcceptDraw -> acceptDrawOffer()

            is GameAction.GameEndButtonClicked -> {
                val confirmed = event.confirmed
                // An Active rematch button starts a new game, and any other state sends a rematch
                // request instead.
                if (stateHolder.value.rematchButtonState == GameEndButtonState.Active) {
                    createNewGame(false)
                } else {
                    viewModelScope.launch(EmptyCoroutineContext) { sendRematch() }
                }
            }

            // A tournament id of -1 means there is no tournament, so the action does nothing.
            GameAction.TournamentClicked -> {
                if (state.value.tournament.id != -1) {
                    navigator.navigateBack()
                }
            }

            // An arena's Next: the player waits for the next pairing; pressed while waiting, takes a break.
            GameAction.Continue -> setArenaReady(true)

            GameAction.Pause -> setArenaReady(false)

            GameAction.LeaveTournamentClicked -> {
                if (state.value.tournament.id != -1) {
                    viewModelScope.launch(EmptyCoroutineContext) { leaveTournament() }
                }
            }

            GameAction.CloseClicked -> {
                updateState(CloseScreenUpdate)
                navigator.navigateBack()
            }

            GameAction.ShowReactions -> {
                updateState(ShowReactionsUpdate)
                // The sheet lists the server's reactions.
                viewModelScope.launch { updateState(SetReactions(reactionsRepository.getReactions().map { ReactionUIModel(it.id, it.icon, it.animation) })) }
            }

            GameAction.HideReactions -> updateState(HideReactionsUpdate)

            GameAction.ShowSettings -> updateState(SettingsUpdate)

            GameAction.FirstMoveClicked -> selectMove(0)

            // Previous does nothing when the view is not browsing (-1) or is already at the first
            // move.
            GameAction.PreviousMoveClicked -> {
                val index = stateHolder.value.historySelectedPosition - 1
                if (index > -1) {
                    selectMove(index)
                }
            }

            // Next from -1 asks for move 0, so it enters browsing at the first move unless the
            // history is too short for selectMove to accept it.
            GameAction.NextMoveClicked -> selectMove(stateHolder.value.historySelectedPosition + 1)

            is GameAction.MeMoveMade -> {
                // The event data is a JSON move list from the board view, and only its last move
                // is used.
                val moves: Moves = gson.fromJson(event.data, Moves::class.java)
                moves.lastOrNull()?.fen
                val move = moves.lastOrNull()
                // A move whose FEN already matches the history's last FEN is skipped, so a
                // duplicate report sends nothing and changes no state.
                if (move != null && getBoardInfo().getLastFen() != move.fen) {
                    setCapturedPieces(move.capturedFigures.w, move.capturedFigures.b)
                    // A move is sent to the server only when its turn letter matches our colour
                    // ("w" for white, "b" for black). The state updates below run in either case.
                    if (stateHolder.value.isMeWhite) {
                        if (move.turn == "w") {
                            gameRepository.sendMove(gameParamsManager.gameKey, move.lan, move.fen, move.san)
                        }
                    } else if (move.turn == "b") {
                        gameRepository.sendMove(gameParamsManager.gameKey, move.lan, move.fen, move.san)
                    }
                    updateState(MoveMadeUpdate(this))
                    // On our turn after the move, an incoming-offer bar is reset to Game, and any
                    // other bar state is kept.
                    if (getGame().isMyTurn) {
                        val bottomBarState =
                            if (stateHolder.value.bottomBarState == GameStatus.InComingOfferDraw) GameStatus.Game
                            else stateHolder.value.bottomBarState
                        updateState(BottomBarUpdate(bottomBarState))
                    }
                    tracker.emit { tracker.notifyMove() }
                }
            }

            is GameAction.HistoryItemClicked -> selectMove(event.pos)

            // The UI update comes first, and then the abort request is sent on the board's socket.
            GameAction.Abort -> {
                updateState(AbortUpdate)
                val boardId = gameParamsManager.gameKey
                gameRepository.socketManager.sendMessage(boardId, NGRequestMessage.NGAbortRequest)
            }

            GameAction.ShowChat -> updateState(ChatUpdate)

            GameAction.LoadChat -> updateState(ChatUpdate)

            GameAction.HideChat -> updateState(HideChatUpdate)

            is GameAction.Navigate -> navigator.navigate(event.destination)

            // This sends the resignation that the ResignClicked dialog asks the player to confirm.
            GameAction.Resign -> {
                val boardId = gameParamsManager.gameKey
                gameRepository.socketManager.sendMessage(boardId, NGRequestMessage.NGResignRequest)
            }

            is GameAction.ShowInfo -> updateState(InfoUpdate)

            is GameAction.HideInfo -> updateState(HideInfoUpdate)

            is GameAction.ReactionClicked -> {
                val reactionId = event.animation
                viewModelScope.launch { onReactionClicked(reactionId) }
            }

            is GameAction.ShowAnalysis -> updateState(AnalysisUpdate)

            is GameAction.ShowHelp -> updateState(HelpUpdate)

            GameAction.Share -> shareGame()

            GameAction.DismissDialog -> updateState(DismissDialogUpdate)

            is GameAction.RemoveHighlight -> {
                // Highlights are removed only while the game is in progress, and at other times
                // the action is ignored.
                if (stateHolder.value.isInProgress) {
                    (gameRepository.highlights as MutableMap<String, *>).remove(event.key)
                }
            }

            else -> {}
        }
    }

    fun updateState(reducer: (GameState) -> GameState) {
        // MutableStateFlow.update applies the reducer atomically and may call it more than once
        // under contention, so reducers passed here are best kept free of side effects.
        stateHolder.update(reducer)
    }

    /**
     * Turns the captured-piece letter lists into each side's figures and material balance. The
     * white list holds captured white pieces and the black list holds captured black pieces.
     */
    fun setCapturedPieces(whitePieces: List<String>?, blackPieces: List<String>?) {
        val whiteCounts = countPieces(whitePieces)
        val blackCounts = countPieces(blackPieces)

        var blackScore = 0
        var whiteScore = 0
        for (piece in whiteCounts) {
            whiteScore += piece.third
        }
        for (piece in blackCounts) {
            blackScore += piece.third
        }
        // A positive advantage means more white material has been captured than black material.
        val advantage = whiteScore - blackScore

        val whiteFigures = whiteCounts.map {
            CapturedFigure(it.first, if (it.second > 1) it.second.toString() else "")
        }.toList()
        val blackFigures = blackCounts.map {
            CapturedFigure(it.first, if (it.second > 1) it.second.toString() else "")
        }.toList()

        updateState {
            // A white player's section shows the black pieces it has captured, and the opponent's
            // section shows the white pieces.
            val myFigures = if (it.isMeWhite) blackFigures else whiteFigures
            val opponentFigures = if (!it.isMeWhite) blackFigures else whiteFigures
            // For example, with whiteScore 3 and blackScore 1 the advantage is 2, so a white
            // player gets -2 and the opponent gets 2.
            val myAdvantage = if (it.isMeWhite) -advantage else advantage
            val opponentAdvantage = if (!it.isMeWhite) -advantage else advantage
            it.copy(
                meCapturedFigures = CapturedFigures(myAdvantage, myFigures),
                opCapturedFigures = CapturedFigures(opponentAdvantage, opponentFigures)
            )
        }
    }
}
