/*
 * Runs the game screen by keeping one GameViewState in a state flow and changing it in response to
 * construction-time loads and to GameEvent values passed to onEvent. Each state change goes
 * through updateState, a compare-and-set retry loop, so reducers from different coroutines are
 * applied one on top of another. Incoming moves arrive as JSON, are appended to the repository's
 * two move histories and sent over the socket; draw, abort and resign messages use the same
 * socket. Captured material is computed from a history position's FEN or from a move payload, then
 * split between the player and opponent panels according to whose turn it is.
 */
package com.fenvefen.feature_game.ui.game

import gamescreen.AbortStarted
import gamescreen.Cancelled
import gamescreen.CapturedFigure
import gamescreen.CapturedFiguresGroup
import gamescreen.DialogClosed
import gamescreen.Dismissed
import gamescreen.DrawOfferSent
import gamescreen.DrawRequested
import gamescreen.DrawState
import gamescreen.DrawStateChanged
import gamescreen.GameInfoClosed
import gamescreen.GameInfoMissing
import gamescreen.GameLoadFailed
import gamescreen.GameResults
import gamescreen.GameViewState
import gamescreen.HistoryPosition
import gamescreen.HistoryToggled
import gamescreen.LastMoveShown
import gamescreen.Leaving
import gamescreen.MenuToggled
import gamescreen.MoveSent
import gamescreen.PendingOfferShown
import gamescreen.PlayerUpdated
import gamescreen.RetryStarted
import gamescreen.TournamentResultLoaded

import android.content.Context

import androidx.lifecycle.ViewModel

import com.fenvefen.core_rest.socket.model.NGRequestMessage
import com.fenvefen.feature_game.R
import com.fenvefen.rep_country.model.Country
import com.fenvefen.rep_game.model.Game
import com.google.gson.Gson

import countrydata.CountryRepository
import effects.ViewEffects
import gamedata.ChessGunHistory
import gamedata.GameHistory
import gamedata.GameRepository
import gamemodel.HistoryMove
import navigation.Navigator
import remote.ApiResult
import userdata.UserRepository
import viewmodel.launchIn

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import kotlin.coroutines.EmptyCoroutineContext

class GameViewModel(
    private val gson: Gson,
    private val navigator: Navigator,
    private val gameRepository: GameRepository,
    private val userRepository: UserRepository,
    private val effects: ViewEffects,
    private val countryRepository: CountryRepository,
    private val historyHolder: GameHistory,
    private val historyChessGunHolder: ChessGunHistory,
    private val context: Context
) : ViewModel() {
    /**
     * Only updateState writes this flow; the public state below is the same object cast to the
     * read-only type, so collectors see every value written here.
     */
    private val stateFlow = MutableStateFlow(GameViewState())
    val state = stateFlow as StateFlow<GameViewState>
    val gameModel = gameRepository.gameModel

    /**
     * The connection flag is reset and effects are started before any loader is launched, and
     * onCleared clears the same effects object.
     */
    init {
        gameRepository.isConnected.set(false)
        effects.start()
        launchIn(EmptyCoroutineContext) { loadGame() }
        launchIn(EmptyCoroutineContext) { loadUserInfo() }
        launchIn(EmptyCoroutineContext) { loadGameResults() }

        // This is computed synchronously from the repository's opponent; a null opponent gives
        // false because null never equals Daily.
        updateState {
            copy(
                isDaily = gameRepository.gameOpponent?.timerType == Game.GameTimerType.Daily
            )
        }

        // Launched last; loadGameInfo returns at once if gameInfo is already present in the state.
        launchIn(EmptyCoroutineContext) { loadGameInfo() }
    }

    override fun onCleared() {
        this.effects.clear()
    }

    /**
     * Requests the game with fresh data. Only an ApiResult.Error changes state here, setting
     * GameLoadFailed; a successful result leaves the state as it was.
     */
    private suspend fun loadGame() {
        val gameId = gameRepository.game.id
        val result = gameRepository.restDataSource.call(
            useFreshData = true
        ) { gameRepository.requestGame(gameId) }

        val shouldClose = (result is ApiResult.Error)

        if (shouldClose) {
            updateState(GameLoadFailed)
        }
    }

    /**
     * Maps a repository player to the screen's player model. A null name becomes an empty string,
     * and a null countryId gives a null country; otherwise the id is converted to Int, looked up,
     * and the long code of the found Country is used.
     */
    private suspend fun buildPlayer(game: Game.Player): GameContract.Player {
        return GameContract.Player(
            uid = game.uid,
            title = game.title,
            name = game.name ?: "",
            image = game.image,
            rating = game.rating,
            status = game.status,
            country = game.countryId?.let {
                val country = countryRepository.getCountry(it.toInt())
                (country.value as Country?)?.longCode
            },
            isWhite = game.isWhite,
        )
    }

    /**
     * Reads the current player's uid at call time, which may be null, and passes it on as is.
     * PlayerUpdated is applied only when the call succeeds with a non-null value.
     */
    private suspend fun loadUserInfo() {
        val state = stateFlow.value
        val uid = state.currentPlayer?.uid
        val result = gameRepository.userInfo(uid)
        if (result is ApiResult.Success && result.value != null)
            updateState(PlayerUpdated)
    }

    /**
     * All five numbers start at zero, and each stage overwrites them only when its call succeeds
     * with a non-null value, so a failed stage leaves zeros. The stages run in order, and the FIDE
     * stage depends on the eloResult set by the game-result stage.
     */
    private suspend fun loadGameResults(): GameResults {
        var ratingDelta = 0
        var eloResult = 0
        var standardRating = 0
        var rapidRating = 0
        var blitzRating = 0

        // 1. Tournament results
        if (stateFlow.value.tournament.id > 0) {
            // Fetched only for a positive tournament id; the result goes into the state, not into
            // the returned GameResults.
            val tournamentResultResult =
                gameRepository.restDataSource.call { gameRepository.tournamentResult() }

            if (tournamentResultResult is ApiResult.Success) {
                val tournamentResult = tournamentResultResult.value
                if (tournamentResult != null) {
                    updateState(TournamentResultLoaded(tournamentResult))
                }
            }
        }

        // 2. Game result
        if (gameRepository.game.ratingType != Game.GameType.non_rated) {
            val gameResultResult = gameRepository.restDataSource.call { gameRepository.gameResult() }

            if (gameResultResult is ApiResult.Success) {
                val temp = gameResultResult.value

                if (temp != null) {
                    // A uid equal to white_uid takes the white fields; any other uid, including
                    // one that matches neither side, takes the black fields.
                    val uid = userRepository.currentUid()

                    if (uid == temp.white_uid) {
                        ratingDelta = temp.white_delta
                        eloResult = temp.white_elo_result
                    } else {
                        ratingDelta = temp.black_delta
                        eloResult = temp.black_elo_result
                    }
                }
            }
        }

        // 3. FIDE ratings
        val hasRatings = gameRepository.game.ratingType == Game.GameType.fide && eloResult != 0

        // Example: on a fide game where the user is white and white_elo_result is 1, eloResult is
        // 1, so the standard, rapid and blitz ratings are fetched. On a rated non-fide game, or
        // when eloResult stays 0, they stay 0.
        if (hasRatings) {
            val fideRatings = gameRepository.fideRatings()

            if (fideRatings is ApiResult.Success) {
                val ratings = fideRatings.value
                if (ratings != null) {
                    standardRating = ratings.standard
                    rapidRating = ratings.rapid
                    blitzRating = ratings.blitz
                }
            }
        }

        return GameResults(ratingDelta, eloResult, standardRating, rapidRating, blitzRating)
    }

    /**
     * Skips the request when gameInfo is already set. An ApiResult.Error navigates back with -1. A
     * successful non-null result launches a separate state update, while a null success value does
     * neither.
     */
    private suspend fun loadGameInfo() {
        val state = stateFlow.value
        if (state.gameInfo != null) return

        val result = gameRepository.gameInfo(
            gameRepository.game.id,
        )

        val shouldClose = result is ApiResult.Error

        if (result is ApiResult.Success && result.value != null) {
            launchIn(EmptyCoroutineContext) {
                updateState {
                    copy()
                }
            }
        }

        if (shouldClose) {
            navigator.back(-1)
        }
    }

    /**
     * Works out captured pieces for one history position. A null or out-of-range index falls back
     * to the last move, and an empty history returns without touching the state.
     */
    private fun loadHistoryPosition(index: Int?) {
        // The 32 letters are the full starting set: 16 lowercase and 16 uppercase, with repeats
        // for pawns and for paired pieces.
        val chessFigureMap = "rnbqkbnrppppppppPPPPPPPPRNBQKBNR"

        val playerFigures = mutableListOf<String>()
        val opponentFigures = mutableListOf<String>()

        val selectedPosition = if (index != null) historyHolder.getMoves().getOrNull(index) else null
        val selectedItem = selectedPosition ?: historyHolder.getMoves().lastOrNull() ?: return

        // Only the piece-placement field, the text before the first space of the FEN, is searched.
        var initial = selectedItem.fen.split(" ")[0]

        for (char in chessFigureMap) {
            // This is the letter's position in what remains of the placement text, not the
            // method's index parameter.
            val index = initial.indexOf(char)

            // A letter that is no longer found counts as captured. Lowercase letters go to the
            // opponent list, and uppercase letters are lowercased into the player list. Example: a
            // placement with seven 'p' lets the first seven 'p' entries each find one, and the
            // eighth adds "p" to opponentFigures.
            if (index == -1) {
                if (char.isLowerCase())
                    opponentFigures.add(char.toString())
                else
                    playerFigures.add(char.toString().lowercase())

                continue
            }

            // Removing each matched letter makes repeated letters consume distinct pieces. Without
            // this, all eight 'p' entries would find the same pawn.
            initial = initial.replaceRange(index, index+1, "")
        }

        updateCapturedFigures(playerFigures, opponentFigures)
    }

    /**
     * A RejectedDraw is reset to Game whether draws are allowed or not. Only when allowDraw is set
     * is an outgoing offer also reset and the position and move list copied from historyHolder.
     * Captured figures are always recomputed from the last move.
     */
    fun refresh() {
        val shouldResetAll = gameRepository.game.allowDraw

        val shouldRestoreDraw = stateFlow.value.drawState == DrawState.RejectedDraw

        if (shouldRestoreDraw) {
            updateState {
                copy(drawState = DrawState.Game)
            }
        }

        if (shouldResetAll) {

            if (stateFlow.value.drawState == DrawState.OutGoingOfferDraw) {
                updateState {
                    copy(drawState = DrawState.Game)
                }
            }

            updateState {
                copy(
                    historyPosition = HistoryPosition(
                        historyHolder.currentFen(),
                        historyHolder.lastMoveLan()
                    ),
                    isDrawAllowed = shouldResetAll,
                    moves = historyHolder.getMoves(),
                )
            }
        }

        loadHistoryPosition(null)
    }

    /**
     * Moves are indexed from 0, and selectedMove -1 means the live board. movesLeft is the last
     * index, -1 for an empty list. A null from the when returns without any change.
     */
    private fun selectMove(index: Int) {
        val moves = stateFlow.value.moves

        val movesLeft = moves.lastIndex

        // Example with 5 moves (last index 4): while browsing at 3, NextMove passes 4, and 4 >= 4
        // gives -1, back to live. When not browsing, index 2 starts browsing at move 2, and index
        // 4 gives null, so nothing changes.
        val toPosition = when {
            // browsing the history
            stateFlow.value.selectedMove > -1 ->
                if (index < 0 || index >= movesLeft) -1 else index

            // before the last move
            index < movesLeft -> index

            // last move
            else -> null
        } ?: return

        // Returning to live stores an empty selectedFen rather than a position.
        val selectedBoard = if (toPosition == -1) "" else moves[toPosition].fen

        updateState { copy(selectedFen = selectedBoard, selectedMove = toPosition) }
        // This receives the raw index; for -1, getOrNull finds nothing and the last move's
        // captures are used.
        loadHistoryPosition(index)
    }

    /**
     * On white's turn, color 1 picks white and anything else picks black. On black's turn, color 3
     * picks white. Example: black's turn with color 1 returns black.
     */
    fun pickByColor(
        color: Int,
        white: Int,
        black: Int
    ): Int {
        return if (stateFlow.value.isWhiteTurn())
            if (color == 1) white else black
        else
            if (color == 3) white else black
    }

    fun onEvent(event: GameEvent) {
        when (event) {
            GameEvent.Init -> {
                // Read before branching, but used only in the spectator branch.
                val pendingOffer = gameRepository.pendingOffer

                when {
                    stateFlow.value.isMyTurn -> {
                        launchIn(EmptyCoroutineContext) {
                            updateState {
                                copy()
                            }
                        }
                    }
                    stateFlow.value.isSpectator -> {
                        updateState(PendingOfferShown(pendingOffer))
                    }
                    else -> {
                        launchIn(EmptyCoroutineContext) {
                            updateState {
                                copy()
                            }
                        }
                    }
                }
            }

            GameEvent.Close -> {
                if (stateFlow.value.gameInfo == null) {
                    updateState(GameInfoMissing)
                } else {
                    updateState(GameInfoClosed)
                }

                // Example: a white player whose last history move is black gives isOpponentMove
                // true. The captured figures are then rebuilt from the last position.
                if (historyHolder.getMoves().isNotEmpty()) {
                    val lastIsWhite = historyHolder.getMoves().last().isWhite
                    val playerIsWhite = gameRepository.game.player.isWhite
                    val isOpponentMove = playerIsWhite != lastIsWhite
                    val lastMoveLan = historyHolder.lastMoveLan()
                    val fen = historyHolder.currentFen()

                    updateState(LastMoveShown(fen, lastMoveLan, this, isOpponentMove))
                    loadHistoryPosition(null)
                }
            }

            GameEvent.Resign -> {
                // This branch only clears effects on post and shows the confirmation modal tagged
                // "game". The resign message itself is sent only by the ResignGame event.
                effects.post { effects.clear() }
                navigator.showModal(
                    R.string.resign,
                    R.string.are_you_sure_you_want_to_resign,
                    true,
                    false,
                    R.string.no,
                    R.string.yes,
                    "game",
                )
            }

            GameEvent.Cancel -> {
                updateState(Cancelled)
            }

            GameEvent.OfferDraw -> {
                launchIn(EmptyCoroutineContext) {
                    updateState {
                        copy()
                    }
                }
            }
            GameEvent.RequestDraw -> {
                // DrawRequested is set before the send and DrawOfferSent after it. AcceptDraw
                // sends the same request without setting DrawRequested.
                updateState(DrawRequested)
                gameRepository.socket.send(gameRepository.game.id, NGRequestMessage.NGDrawOfferRequest)
                updateState(DrawOfferSent(this))
            }

            GameEvent.AcceptDraw -> {
                gameRepository.socket.send(gameRepository.game.id, NGRequestMessage.NGDrawOfferRequest)
                updateState(DrawOfferSent(this))
            }

            GameEvent.DeclineDraw -> {
                // Sends the decline without changing any state.
                gameRepository.socket.send(gameRepository.game.id, NGRequestMessage.NGDeclineDrawOfferRequest)
            }

            GameEvent.Reload -> {
                launchIn(EmptyCoroutineContext) {
                    updateState {
                        copy()
                    }
                }
            }

            is GameEvent.EndGame -> {
                when (stateFlow.value.gameEndState) {
                    GameContract.GameEndButtonState.Active -> {
                        launchIn(EmptyCoroutineContext) {
                            updateState {
                                copy()
                            }
                        }
                    }

                    else -> {
                        launchIn(EmptyCoroutineContext) {
                            updateState {
                                copy()
                            }
                        }
                    }
                }
            }
            GameEvent.NextTournamentGame -> {
                // Any id except -1 passes this check, whereas loadGameResults fetches tournament
                // results only for ids above 0.
                if (state.value.tournament.id != -1) {
                    launchIn(EmptyCoroutineContext) {
                        updateState {
                            copy()
                        }
                    }
                }
            }
            GameEvent.OpenTournament -> {
                if (state.value.tournament.id != -1) {
                    launchIn(EmptyCoroutineContext) {
                        updateState {
                            copy()
                        }
                    }
                }
            }
            GameEvent.Leave -> {
                // The state is updated before the navigator closes the screen.
                updateState(Leaving)
                navigator.close()
            }
            GameEvent.Dismiss -> {
                updateState(Dismissed)
            }
            GameEvent.ToggleMenu -> {
                updateState(MenuToggled)
            }
            GameEvent.ToggleHistory -> {
                updateState(HistoryToggled)
            }
            GameEvent.SelectLast -> {
                selectMove(-1)
            }
            GameEvent.PrevMove -> {
                // Guarding against -1 makes PrevMove do nothing on the first move (0 becomes -1)
                // or on the live board (-1 becomes -2).
                val index = stateFlow.value.selectedMove - 1
                if (index > -1) {
                    selectMove(index)
                }
            }
            GameEvent.NextMove -> {
                // From the live board this passes 0, which, when more than one move exists, starts
                // browsing at the first move.
                selectMove(stateFlow.value.selectedMove + 1)
            }

            is GameEvent.MoveReceived -> {
                // Only the last entry of the parsed list is used. If its fen equals the current
                // position, nothing at all happens, including no socket send.
                val moves = gson.fromJson(event.json, GameContract.Moves::class.java)

                moves.lastOrNull()?.fen

                val lastMove = moves.lastOrNull()

                if (lastMove != null) {
                    if (historyHolder.currentFen() != lastMove.fen) {
                        // The payload's w list feeds the player side and its b list feeds the
                        // opponent side.
                        updateCapturedFigures(
                            lastMove.capturedFigures.w,
                            lastMove.capturedFigures.b
                        )

                        val lan = lastMove.lan
                        val fen = lastMove.fen
                        val san = lastMove.san

                        val history = gameRepository.history
                        // The main history supplies its own next move number, while the ChessGun
                        // entry below numbers itself from its list size.
                        val moveNumber = history.nextMoveNumber()
                        history.add(
                            HistoryMove(fen, moveNumber, san, lan, gameRepository.game.player.isWhite, false)
                        )

                        val chessGunHistory = gameRepository.chessGunHistory
                        val lastChessGunMove = chessGunHistory.lastMove()
                        val historyMoves = chessGunHistory.historyMoves
                        // The number comes from the list size. For example, with 4 entries ending
                        // in a black move it is "3". An empty list
                        // gives "1".
                        val chessGunNumber = if (lastChessGunMove != null && !lastChessGunMove.isWhite)
                            (historyMoves.size / 2 + 1).toString()
                        else
                            (historyMoves.size / 2 + 1).toString()
                        val chessGunMove =
                            HistoryMove(fen, chessGunNumber, san, lan, gameRepository.game.player.isWhite, false)

                        // The ChessGun entry is skipped when its lan matches that history's last
                        // lan. The append holds the list's monitor, so other code that locks the
                        // same list cannot modify it at the same moment.
                        if (lan != chessGunHistory.lastMove()?.lan) {
                            synchronized(chessGunHistory.historyMoves) {
                                chessGunHistory.historyMoves.add(chessGunMove)
                            }
                        }

                        // The move is sent with the repository's current moveIndex and the move's
                        // lan.
                        gameRepository.socket.send(
                            gameRepository.game.id,
                            NGRequestMessage.NGMoveRequest(
                                NGRequestMessage.NGMoveRequest.NGMovePayload(
                                    gameRepository.moveIndex,
                                    lan,
                                )
                            ),
                        )

                        updateState(MoveSent(this))

                        // Once a move is made, an incoming draw offer falls back to Game, and
                        // every other draw state is kept. Nothing changes when draws are not
                        // allowed.
                        if (gameRepository.game.allowDraw) {
                            val curState = stateFlow.value.drawState
                            val drawState = if (curState == DrawState.InComingOfferDraw)
                                DrawState.Game
                            else
                                stateFlow.value.drawState

                            updateState(DrawStateChanged(drawState))
                        }

                        // Clearing is posted through effects rather than run inline.
                        effects.post { effects.clear() }
                    }
                }
            }
            is GameEvent.SelectMoveIndex -> {
                selectMove(event.index)
            }
            GameEvent.Abort -> {
                updateState(AbortStarted)
                // AbortStarted is set before the abort message is sent.
                gameRepository.socket.send(gameRepository.game.id, NGRequestMessage.NGAbortRequest)
            }
            GameEvent.Retry -> {
                updateState(RetryStarted)
            }
            GameEvent.Hide -> {
                launchIn(EmptyCoroutineContext) {
                    updateState {
                        copy()
                    }
                }
            }
            GameEvent.CloseDialog -> {
                updateState(DialogClosed)
            }
            is GameEvent.Navigate -> {
                navigator.back(event.value)
            }
            GameEvent.ResignGame -> {
                gameRepository.socket.send(gameRepository.game.id, NGRequestMessage.NGResignRequest)
            }
        }
    }

    /**
     * The reducer can run more than once if another writer changes the value between read and
     * compareAndSet, so it must depend only on its receiver. compareAndSet compares with equals,
     * and a reducer returning an equal state, such as a plain copy(), leaves collectors with no
     * new value.
     */
    private fun updateState(reducer: GameViewState.() -> GameViewState) {
        do {
            val current = stateFlow.value
            val newState = reducer(current)
            val success = stateFlow.compareAndSet(current, newState)
        } while (!success)
    }

    /**
     * Material is summed per side, and balance is player minus opponent. Example: player ["q"] and
     * opponent ["p","p"] give 9 and 2, so balance is 7. On white's turn the player panel gets -7
     * and the opponent pack, and on black's turn it gets 7 and the player pack; the opponent panel
     * gets the other pair.
     */
    private fun updateCapturedFigures(playerFigures: List<String>?, opponentFigures: List<String>?) {
        val playerMaterial = groupCapturedFigures(playerFigures)
        val opponentMaterial = groupCapturedFigures(opponentFigures)

        val player = playerMaterial.sumOf { it.third }
        val opponent = opponentMaterial.sumOf { it.third }

        val balance = player - opponent

        val opponentPack = Q8.u_2.l0(opponentMaterial.map { (name, count, value) ->
            val stringCount = if (count > 1) count.toString() else ""
            CapturedFigure(name, stringCount)
        })

        val playerPack = Q8.u_2.l0(playerMaterial.map { (name, count, value) ->
            val stringCount = if (count > 1) count.toString() else ""
            CapturedFigure(name, stringCount)
        })

        updateState {
            copy(
                playerCapturedFigures = CapturedFiguresGroup(
                    if (isWhiteTurn()) -balance else balance,
                    if (isWhiteTurn()) opponentPack else playerPack
                ),
                opponentCapturedFigures = CapturedFiguresGroup(
                    if (!isWhiteTurn()) -balance else balance,
                    if (!isWhiteTurn()) opponentPack else playerPack
                )
            )
        }
    }

    /**
     * A null list is treated as empty. groupBy keeps first-appearance order, and each group yields
     * its letter, its count and its count times the piece value. Queen is 9, rook 5, bishop and
     * knight 3, pawn 1, and any other letter, such as "k", is 0.
     */
    private fun groupCapturedFigures(list: List<String>?): ArrayList<Triple<String, Int, Int>> {
        return list.orEmpty()
            .groupBy { it }
            .map { (figure, group) ->
                val count = group.count()
                val material = when (figure) {
                    "q" -> 9
                    "r" -> 5
                    "b", "n" -> 3
                    "p" -> 1
                    else -> 0
                }
                Triple(figure, count, count * material)
            } as ArrayList<Triple<String, Int, Int>>
    }
}
