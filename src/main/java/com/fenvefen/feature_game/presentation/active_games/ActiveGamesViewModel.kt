/*
 * Loads the signed-in user's active games, works out each game's captured pieces and material lead
 * from the board of its last move, and publishes the list as a state flow. fetchActiveGames
 * cancels any earlier fetch, shows Loading unless refreshing, maps each repository game to an
 * ActiveGame, then writes clock spent times from the game state before emitting Success with the
 * board style. init starts the first load and the message subscription. clear cancels a pending
 * fetch and switches to Idle.
 */
package com.fenvefen.feature_game.presentation.active_games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.GameRepository
import active_games.ui.ActiveGame
import active_games.ui.FetchActiveGameCoroutine
import active_games.ui.SubscribeGamingMessagesCoroutine
import app.game.state.CapturedFigure
import app.game.state.CapturedFigures
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.game.listeners.Navigator
import game.params.GameParamsManager
import com.fenvefen.rep_game.model.GameSettings
import app.user.UserRepository
import kotlin.math.abs

class ActiveGamesViewModel(
    private val userRepository: UserRepository,
    val gameRepository: GameRepository,
    private val gameParamsManager: GameParamsManager,
    val navigator: Navigator
) : ViewModel() {

    /**
     * Loading is shown only for non-refresh loads, Idle only after clear, and Success carries the
     * list together with the board style to draw it in.
     */
    sealed interface UiState {
        object Loading : UiState
        object Idle : UiState
        data class Success(
            val data: List<ActiveGame>,
            val boardStyle: GameSettings.BoardStyle
        ) : UiState
    }

    /**
     * Starts as Loading, so the screen shows progress until the fetch launched in init finishes.
     */
    val mutableState = MutableStateFlow<UiState>(UiState.Loading)
    val state: StateFlow<UiState> = mutableState

    /**
     * Holds the latest fetch so that a new fetch or clear can cancel it, which keeps an older
     * result from overwriting newer state.
     */
    var fetchJob: Job? = null

    init {
        viewModelScope.launch {
            fetchActiveGames(isRefresh = false)
        }
        // Runs in its own coroutine, so it goes on alongside the first fetch instead of waiting
        // for it.
        viewModelScope.launch { SubscribeGamingMessagesCoroutine(this@ActiveGamesViewModel) }
    }

    fun loadActiveGames() = fetchActiveGames(isRefresh = false)

    /** The list was closed: it shows nothing until the next load. */
    fun clear() {
        fetchJob?.cancel()
        mutableState.update { UiState.Idle }
    }

    /** Opens a game of the list once its info is loaded and its socket joined. */
    fun openGame(gameId: String, regionId: String?) {
        viewModelScope.launch { FetchActiveGameCoroutine(this@ActiveGamesViewModel, gameId, regionId) }
    }

    /**
     * With isRefresh true the current state stays on screen until Success replaces it.
     */
    fun fetchActiveGames(isRefresh: Boolean) {

        // Группирует фигуры: символ, количество и суммарная ценность
        fun aggregatePieces(pieces: ArrayList<String>): ArrayList<Triple<String, Int, Int>> {
            val aggregated = pieces.map { piece ->
                val count = pieces.count { it == piece }
                val weight = when (piece) {
                    "q" -> 9
                    "r" -> 5
                    "b", "n" -> 3
                    "p" -> 1
                    else -> 0
                }
                Triple(piece, count, weight * count)
            }
            return ArrayList(aggregated.distinctBy { it.first })
        }

        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            if (!isRefresh) {
                mutableState.update { UiState.Loading }
            }

            val games = gameRepository.getActiveGames()

            val activeGames = games.map { item ->
                val cfg = item.cfg
                val extra = cfg.publicExtra
                // Without a playing phase, last turn or FEN, both sides get empty CapturedFigures
                // with weight 0.
                val fen = item.playingPh?.lastTurn?.end?.fen?.let { fen ->
                    val parts = fen.split(" ")
                    // Only the piece placement field is scanned; digits and rank slashes never
                    // match a piece letter.
                    val boardPart = parts[0]

                    // 1. Начальный набор фигур обеих сторон
                    val pieces = "rnbqkbnrppppppppPPPPPPPPRNBQKBNR"

                    // 2. Вычёркиваем найденные на доске фигуры, отсутствующие считаем взятыми
                    val whitePieces = arrayListOf<String>()
                    val blackPieces = arrayListOf<String>()
                    var remainingBoard = boardPart
                    // Each expected piece removes one matching character from the board; when none
                    // is left, it counts as captured. A promoted pawn counts as captured, and the
                    // extra piece it became stays unmatched and is ignored.
                    for (piece in pieces) {
                        val index = remainingBoard.indexOf(piece)
                        if (index == -1) {
                            // White symbols are lowercased so both lists use the same symbols and
                            // weights.
                            if (piece.isLowerCase()) blackPieces += piece.toString() else whitePieces += piece.toString().lowercase()
                            continue
                        }
                        remainingBoard = remainingBoard.replaceRange(index, index + 1, "")
                    }


                    // Lost white pieces are black's captures and lost black pieces are white's
                    // captures.
                    val blackCaptures = aggregatePieces(whitePieces)
                    val whiteCaptures = aggregatePieces(blackPieces)


                    // If black took a rook (5) and white a knight (3), the lead is 2: black's
                    // captures get weight 2 and white's get 0. With equal material both are 0.
                    val blackAdvantage = (blackCaptures.sumOf { it.third }) - (whiteCaptures.sumOf { it.third })
                    val blackAdvantageWhite = if(blackAdvantage > 0) blackAdvantage else 0
                    val blackAdvantageBlack = if(blackAdvantage < 0) abs(blackAdvantage) else 0
                    // First is white's captures and second is black's, matching
                    // whiteCapturedFigures and blackCapturedFigures below.
                    Pair(
                        CapturedFigures(
                            weight = blackAdvantageBlack,
                            items = whiteCaptures.map {
                                CapturedFigure(
                                    type = it.first,
                                    quantity = if (it.second > 1) it.second.toString() else ""
                                )
                            }.toList()
                        ),
                        CapturedFigures(
                            weight = blackAdvantageWhite,
                            items = blackCaptures.map {
                                CapturedFigure(
                                    type = it.first,
                                    quantity = if (it.second > 1) it.second.toString() else ""
                                )
                            }.toList()
                        )
                    )
                } ?: Pair(
                    CapturedFigures(0),
                    CapturedFigures(0)
                )
                val uid = extra?.white_player?.uid
                // A missing white player leaves uid null, which is never the current uid.
                val isMeWhite = uid == userRepository.currentUid()
                ActiveGame(
                    response = item,
                    whiteCapturedFigures = fen.first,
                    blackCapturedFigures = fen.second,
                    isMeWhite = isMeWhite
                )
            }
            // Runs after the mapping, with one getGameState call per game in turn. It changes the
            // response clocks in place before Success is emitted; for example, a limit of 300 with
            // inactiveTime 120 sets white's spent to 180.
            activeGames.forEach { game ->
                val gameState =
                    gameRepository.getGameState(game.response.cfg.gId)
                game.response.playingPh?.let { ph ->
                    ph.wClk.spent = ph.wClk.limit - gameState.inactiveTime
                    ph.bClk.spent = ph.bClk.limit - gameState.activeTime
                }
            }
            mutableState.update {
                UiState.Success(
                    data = activeGames,
                    boardStyle = gameParamsManager.gameSettings.boardStyle ?: GameSettings.BoardStyle.standard
                )
            }
        }
    }


}
