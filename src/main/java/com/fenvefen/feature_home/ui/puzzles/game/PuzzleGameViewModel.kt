package com.fenvefen.feature_home.ui.puzzles.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvefen.feature_game.presentation.game.GameAction
import com.google.gson.Gson
import app.userinfo.GameController
import app.game.state.CapturedFigure
import app.game.state.GameState
import app.game.state.GameStatus
import app.history.MoveHistory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.game.listeners.Navigator
import puzzle.game.compose.CopyFenEvent
import puzzle.game.compose.ExitEvent
import puzzle.game.compose.GameOverUpdate
import puzzle.game.compose.HideMenuEvent
import puzzle.game.compose.HintEvent
import puzzle.game.compose.MaterialUpdate
import puzzle.game.compose.OpenSettingsEvent
import puzzle.game.compose.RedoEvent
import puzzle.game.compose.ResetEvent
import puzzle.game.compose.saveGame
import puzzle.game.compose.ShareGameEvent
import puzzle.game.compose.ShowMenuEvent
import puzzle.game.compose.subscribeToNewGamingMessages
import puzzle.game.compose.ToggleEvent
import puzzle.game.compose.UndoEvent
import app.puzzle.repository.PuzzleGameRepository
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs

class PuzzleGameViewModel(
    gson: Gson,
    private val navigator: Navigator,
    private val gameRepository: PuzzleGameRepository,
    private val gameController: GameController,
    val historyHolder: MoveHistory
) : ViewModel() {
    private val mUiState = MutableStateFlow(GameState())
    val state = mUiState
    /**
     * Compare-and-set retry: the reducer can run more than once under concurrent updates, so it
     * must only derive a new state and have no side effects.
     */
    fun updateState(reducer: GameState.() -> GameState) {
        while (true) {
            val currentState = mUiState.value
            val newState = currentState.reducer()
            if (mUiState.compareAndSet(currentState, newState)) break
        }
    }

    init {
        viewModelScope.launch(EmptyCoroutineContext) {
            gameController.connect()
        }
        viewModelScope.launch(EmptyCoroutineContext) { subscribeToNewGamingMessages(this@PuzzleGameViewModel, gameRepository) }
    }

    override fun onCleared() {
        viewModelScope.launch(EmptyCoroutineContext) {
            gameController.disconnect()
        }
    }

    fun updateMaterial() {
        // White and black starting pieces in FEN letters, with kings included; the order here sets
        // the order of the captured lists.
        val loop = "rnbqkbnrppppppppPPPPPPPPRNBQKBNR"
        val whiteMaterial = ArrayList<String>()
        val blackMaterial = arrayListOf<String>()
        // With no moves recorded yet, the material display is left as it is.
        val move = historyHolder.getMoves().lastOrNull() ?: return
        var fen = move.fen
        // Keeps only the piece-placement field of the FEN.
        fen = fen.split(" ")[0]
        // Every starting piece not found on the board has been captured
        for (i in loop) {
            val index = fen.indexOf(i)
            if (index != -1) {
                // Removes just the first match, so two black rooks on the board use up both "r"
                // entries.
                fen = fen.removeRange(index..index)
            } else {
                if (i.isLowerCase()) {
                    blackMaterial.add("$i")
                } else {
                    // Stored in lowercase so both sides share the value table in countPieces.
                    whiteMaterial.add("$i".lowercase())
                }
            }
        }
        val whiteMaterialFigures = whiteMaterial.countPieces()
        val blackMaterialFigures = blackMaterial.countPieces()

        val whiteScore = whiteMaterialFigures.sumOf {
            it.third
        }
        val blackScore = blackMaterialFigures.sumOf {
            it.third
        }
        var leadingWhite = 0
        var leadingBlack = 0
        // Difference of captured values, e.g. white lost a rook (5) and black a knight (3): 5 - 3
        // = 2 goes to leadingWhite. Equal values leave both leads at 0.
        val evaluateScore = whiteScore - blackScore
        if (evaluateScore > 0) {
            leadingWhite = evaluateScore
        } else if (evaluateScore < 0) {
            leadingBlack = abs(evaluateScore)
        }
        val _whiteMaterial = whiteMaterialFigures.map {
            // A count label appears only for duplicates: two pawns show "2", a single piece shows
            // "".
            CapturedFigure(it.first, if (it.second > 1) "${it.second}" else "")
        }.toList()
        val _blackMaterial = blackMaterialFigures.map {
            CapturedFigure(it.first, if (it.second > 1) "${it.second}" else "")
        }.toList()
        updateState(MaterialUpdate(_blackMaterial, _whiteMaterial, leadingBlack, leadingWhite))
    }

    fun onEvent(event: GameAction) {
        gameRepository.apply {
            if (event == GameAction.RestartEvent) {
                val gameSettings = settings
                if (mUiState.value.isResume) {
                    updateState(CopyFenEvent(gameSettings))
                } else {
                    viewModelScope.launch(EmptyCoroutineContext) { saveGame(gameRepository) }
                }
            } else if (event == GameAction.Dismiss) {
                updateState(
                    if (mUiState.value.gameEndInfo == null) {
                        ShowMenuEvent
                    } else {
                        HideMenuEvent
                    }
                )
                with(historyHolder) {
                    if (getMoves().isEmpty().not()) {
                        val backStateIsWhite = getMoves().last().isWhite
                        val isRotated = game.isFlipped
                        // True when exactly one of isRotated and backStateIsWhite holds, e.g.
                        // rotated with a white last move gives false.
                        val isWhite = (!isRotated || !backStateIsWhite) && (isRotated || backStateIsWhite)
                        val lastMoveId: String = getMoves().last().lan
                        val lastPosition: String = getLastPosition()
                        updateState(ShareGameEvent(lastPosition, lastMoveId, this@PuzzleGameViewModel, isWhite))
                        updateMaterial()
                    }
                }

            } else if (event == GameAction.AnswerChangedEvent) {
                updateState(OpenSettingsEvent)
            } else if (event == GameAction.Rematch) {
                updateState(ExitEvent)
                navigator.navigateBack()
            } else if (event == GameAction.ShowSolutionEvent) {
                updateState(UndoEvent)
            } else if (event == GameAction.ClaimDraw) {
                updateState(RedoEvent)
            } else if (event == GameAction.Hint) {
                updateState(HintEvent)
            } else if (event is GameAction.ShowHintEvent) {
                updateState(ToggleEvent)
            }
        }
    }
    fun onGameChanged() {
        val isResume = mUiState.value.isResume
        if (isResume) {
            // A pending outgoing draw offer is cancelled and reset before the game-over update is
            // applied.
            if (mUiState.value.bottomBarState == GameStatus.OutGoingOfferDraw) {

                gameController.cancelDraw()
                updateState(ResetEvent)
            }
            updateState(GameOverUpdate(this, isResume))
        }

        // Runs whether or not the game resumed.
        updateMaterial()
    }
    companion object {
        /**
         * Collapses to one entry per letter in first-seen order, e.g. ["p","p","n"] gives
         * [("p",2,2),("n",1,3)]; unknown letters, including "k", score 0.
         */
        private fun Iterable<String>.countPieces(): ArrayList<Triple<String, Int, Int>> {
            return ArrayList<Triple<String, Int, Int>>().apply {
                for (figure in this@countPieces) {
                    // Counts over the whole list, so the work grows with the square of its length.
                    val mapIndexTo: Int = this@countPieces.count {
                        it == figure
                    }
                    val figureEval = when (figure) {
                        "r" -> 5
                        "b" -> 3
                        "q" -> 9
                        "n" -> 3
                        "p" -> 1
                        else -> 0
                    } * mapIndexTo
                    add(Triple(figure, mapIndexTo, figureEval))
                }
            }.run {
                val mySet = HashSet<String>()
                ArrayList<Triple<String, Int, Int>>().apply {
                    this@run.forEach {
                        if (mySet.add(it.first)) {
                            add(it)
                        }

                    }
                }

            }

        }

    }

   }
