/*
 * Runs a chess puzzle screen with two separate states. state holds the puzzle, board position,
 * moves and hints, and the puzzle methods read and replace it. mUiState holds the game screen's
 * state and changes only through updateState reducers. loadPuzzle fills state from the repository.
 * Each onMove then checks the player's move against the solution, and when the puzzle is solved,
 * or a rated one goes wrong, checkSolution sends the moves to the server. onEvent and
 * onGameChanged turn screen actions into reducers and refresh captured material from the move
 * history, while a game controller connection is opened at creation and closed when the ViewModel
 * is cleared.
 */
package com.fenvefen.feature_home.ui.puzzles.game

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvefen.feature_game.presentation.game.GameAction
import com.google.gson.Gson
import app.userinfo.GameController
import app.game.state.CapturedFigure
import app.game.state.GameState
import app.game.state.GameStatus
import app.history.MoveHistory
import app.puzzle.repository.PuzzlesRepository
import app.user.UserRepository
import com.fenvefen.R
import com.fenvefen.feature_game.presentation.game.Moves
import com.fenvefen.feature_home.domain.model.puzzle.Puzzle
import gamestate.GameUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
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
    private val gson: Gson,
    private val navigator: Navigator,
    private val gameRepository: PuzzleGameRepository,
    private val gameController: GameController,
    val historyHolder: MoveHistory,
    private val puzzlesRepository: PuzzlesRepository,
    private val userRepository: UserRepository,
) : ViewModel() {
    private val mUiState = MutableStateFlow(GameState())
    /**
     * loadPuzzle replaces this whole, so fields it does not pass go back to GameUiState's defaults
     * for each new puzzle.
     */
    val state = MutableStateFlow(GameUiState())

    /** Where the puzzles come from: a category's address, or none for rated puzzles. */
    private var category: String? = null

    /**
     * Loads a puzzle of [category], or a rated one, and counts the day's attempt. The puzzle's
     * first move is the opponent's: the board starts after it.
     */
    fun loadPuzzle(category: String?) {
        // This is stored before the fetch, so nextPuzzle and the rated checks in onMove, retry and
        // checkSolution see the new source even while the puzzle is loading.
        this.category = category
        viewModelScope.launch {
            val result = if (category == null) puzzlesRepository.getRatedPuzzle() else puzzlesRepository.getPuzzleByCategory(category)
            // A result without data leaves the current puzzle and state as they are, and the
            // attempt is not counted either.
            val puzzle = result.data ?: return@launch
            puzzlesRepository.putDailyPuzzleAttempt(userRepository.currentUid())
            // The code pairs fens[n] with the first n solution moves, here fens[1] with moves[0],
            // and onMove and retry keep that pairing. isResume is carried over from the previous
            // state.
            state.value = GameUiState(puzzle, state.value.isResume, gameRepository.settings, puzzle.fens[1], moves = listOf(puzzle.moves[0]))
        }
    }

    /**
     * A move made on the board (the page's history, as JSON): the solution's next move plays the
     * opponent's reply, or solves the puzzle after the last one; any other move is wrong, and ends
     * a rated puzzle.
     */
    fun onMove(history: String) {
        val current = state.value
        val puzzle = current.puzzle ?: return
        val move = gson.fromJson(history, Moves::class.java).lastOrNull() ?: return
        // The page reports the replies it is given too; only the player's own moves count.
        if ((move.turn == "w") != puzzle.isWhiteToPlay() || current.isSolved || current.isWrongMove && category == null) return
        val index = current.nextMove
        // Moves are matched by exact LAN string, so a different move is counted as wrong even if
        // it also works on the board.
        if (move.lan != puzzle.moves[index]) {
            // The board shows the wrong move's own position, and any hint is cleared.
            state.value = current.copy(fen = move.fen, moves = current.moves + move.lan, isWrongMove = true, hint = null)
            // Only a rated puzzle reports a wrong answer to the server, with the wrong move
            // included.
            if (category == null) checkSolution(puzzle, current.moves + move.lan)
            return
        }
        // Appends the player's move and the opponent's reply that follows it. listOfNotNull drops
        // the reply when the player's move is the solution's last.
        val moves = current.moves + listOfNotNull(move.lan, puzzle.moves.getOrNull(index + 1))
        // With four solution moves (lastIndex 3), a correct move at index 1 gives 2 >= 3, so the
        // puzzle is not solved, and one at index 3 gives 4 >= 3, so it is solved. With three
        // moves, the move at index 1 already solves it, and the final reply at index 2 is still
        // appended.
        val isSolved = index + 1 >= puzzle.moves.lastIndex
        // fens[index + 2] is the position after the reply. Past the end of fens, the board keeps
        // the page's own position for the move.
        state.value = current.copy(
            fen = puzzle.fens.getOrNull(index + 2) ?: move.fen, movesPlayed = current.movesPlayed + 1, moves = moves,
            isSolved = isSolved, isWrongMove = false, hint = null
        )
        // Only a solved puzzle is checked here; wrong moves are checked above.
        if (isSolved) checkSolution(puzzle, moves)
    }

    /** The server's check of the moves found: for a rated puzzle, the rating change and the new rating. */
    private fun checkSolution(puzzle: Puzzle, moves: List<String>) = viewModelScope.launch {
        // The moves are copied into an ArrayList and rated is sent as category == null. A result
        // without data changes nothing.
        val result = puzzlesRepository.checkPuzzle(puzzle.id, category == null, ArrayList(moves)).data ?: return@launch
        // update is used rather than assignment, so moves played while the check was running are
        // kept.
        state.update { it.copy(ratingChange = result.puzzleRatingDelta, rating = result.playerRating) }
    }

    /** After a wrong move in a category, the board goes back to the position before it. */
    fun retry() {
        val puzzle = state.value.puzzle ?: return
        // Rated puzzles have no retry, so the wrong move stands.
        if (category == null) return
        // Trims the moves to the first nextMove and shows fens[nextMove], following the pairing
        // set in loadPuzzle.
        state.update { it.copy(fen = puzzle.fens[it.nextMove], moves = it.moves.take(it.nextMove)) }
    }

    /** While hints are left, shows the square of the piece the solution moves next. */
    fun showHint() {
        val current = state.value
        val puzzle = current.puzzle ?: return
        if (current.hintLabel == 0 || current.isSolved) return
        // take(2) keeps the LAN move's from-square: "e2e4" gives "e2".
        state.value = current.copy(hint = puzzle.moves[current.nextMove].take(2))
    }

    /** The board has shown the hint: one fewer is left. */
    fun onHintShown() = state.update { it.copy(hintLabel = it.hintLabel - 1) }

    /** What the board page writes to its console. */
    fun onMessage(message: String) {
        Log.d("PuzzleGame", message)
    }

    fun flipBoard() = state.update { it.copy(isFlipped = !it.isFlipped) }

    fun openSettings() = navigator.navigate(R.id.settingsFragment)

    /**
     * Reuses the stored category, so a rated session keeps serving rated puzzles.
     */
    fun nextPuzzle() = loadPuzzle(category)

    /** Opens a rated puzzle: the puzzle screen with no category. */
    fun tryRatedPuzzle() = navigator.navigate(R.id.puzzleGameFragment)
    /**
     * Retries until no other update lands between the read and the compare-and-set, so the reducer
     * may run more than once for one call.
     */
    fun updateState(reducer: GameState.() -> GameState) {
        while (true) {
            val currentState = mUiState.value
            val newState = currentState.reducer()
            if (mUiState.compareAndSet(currentState, newState)) break
        }
    }

    init {
        // Connect and subscribe run as separate coroutines, so the subscription does not wait for
        // connect to return.
        viewModelScope.launch(EmptyCoroutineContext) {
            gameController.connect()
        }
        viewModelScope.launch(EmptyCoroutineContext) { subscribeToNewGamingMessages(this@PuzzleGameViewModel, gameRepository) }
    }

    override fun onCleared() {
        // viewModelScope is cancelled when the ViewModel is cleared, so disconnect runs in a new
        // scope that outlives it.
        CoroutineScope(EmptyCoroutineContext).launch {
            gameController.disconnect()
        }
    }

    fun updateMaterial() {
        // These are the 32 pieces of the starting position, black in lowercase and white in
        // uppercase as in FEN.
        val loop = "rnbqkbnrppppppppPPPPPPPPRNBQKBNR"
        val whiteMaterial = ArrayList<String>()
        val blackMaterial = arrayListOf<String>()
        val move = historyHolder.getMoves().lastOrNull() ?: return
        var fen = move.fen
        // Keeps only the FEN's piece placement field. Digits and slashes there never match a piece
        // letter.
        fen = fen.split(" ")[0]
        // Every starting piece not found on the board has been captured
        for (i in loop) {
            val index = fen.indexOf(i)
            if (index != -1) {
                // Removing one match per listed piece means two knights on the board account for
                // exactly two of the listed ones.
                fen = fen.removeRange(index..index)
            } else {
                if (i.isLowerCase()) {
                    blackMaterial.add("$i")
                } else {
                    // White pieces are lowercased so countPieces can score them with the same
                    // letters.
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
        // Suppose white has lost a knight (3) and black a pawn (1): evaluateScore is 2, so
        // leadingWhite is 2. Equal losses leave both at 0.
        val evaluateScore = whiteScore - blackScore
        if (evaluateScore > 0) {
            leadingWhite = evaluateScore
        } else if (evaluateScore < 0) {
            leadingBlack = abs(evaluateScore)
        }
        val _whiteMaterial = whiteMaterialFigures.map {
            // The count label appears only for two or more of a kind: two captured pawns show "2",
            // and one shows nothing.
            CapturedFigure(it.first, if (it.second > 1) "${it.second}" else "")
        }.toList()
        val _blackMaterial = blackMaterialFigures.map {
            CapturedFigure(it.first, if (it.second > 1) "${it.second}" else "")
        }.toList()
        // MaterialUpdate takes black's list and lead before white's.
        updateState(MaterialUpdate(_blackMaterial, _whiteMaterial, leadingBlack, leadingWhite))
    }

    fun onEvent(event: GameAction) {
        gameRepository.apply {
            // A resumed game copies its FEN with the current settings; otherwise the game is saved
            // in a coroutine.
            if (event == GameAction.RestartEvent) {
                val gameSettings = settings
                if (mUiState.value.isResume) {
                    updateState(CopyFenEvent(gameSettings))
                } else {
                    viewModelScope.launch(EmptyCoroutineContext) { saveGame(gameRepository) }
                }
            } else if (event == GameAction.Dismiss) {
                // The menu is shown while there is no game end info and hidden once there is.
                updateState(
                    if (mUiState.value.gameEndInfo == null) {
                        ShowMenuEvent
                    } else {
                        HideMenuEvent
                    }
                )
                with(historyHolder) {
                    // An empty history leaves the shared position and the material as they are.
                    if (getMoves().isEmpty().not()) {
                        val backStateIsWhite = getMoves().last().isWhite
                        val isRotated = game.isFlipped
                        // This amounts to isRotated xor backStateIsWhite. It is true after a white
                        // move on an unflipped board, or after a black move on a flipped one.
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
                // Leaves the screen after the exit reducer has been applied.
                navigator.navigateBack()
            } else if (event == GameAction.ShowSolutionEvent) {
                updateState(UndoEvent)
            } else if (event == GameAction.ClaimDraw) {
                updateState(RedoEvent)
            } else if (event == GameAction.Hint) {
                updateState(HintEvent)
            } else if (event is GameAction.ShowHintEvent) {
                // ShowHintEvent is matched by type, so any instance of it toggles; the other
                // actions are matched by equality.
                updateState(ToggleEvent)
            } else if (event == GameAction.Restore) {
                // Back on the screen, a puzzle already loaded stays.
                state.update { it.copy(isResume = it.puzzle != null) }
            }
        }
    }
    fun onGameChanged() {
        val isResume = mUiState.value.isResume
        // Draw and game-over handling apply only to a resumed game, while material is refreshed
        // either way.
        if (isResume) {
            if (mUiState.value.bottomBarState == GameStatus.OutGoingOfferDraw) {

                // An outgoing draw offer is withdrawn on the controller before the screen state is
                // reset.
                gameController.cancelDraw()
                updateState(ResetEvent)
            }
            updateState(GameOverUpdate(this, isResume))
        }

        updateMaterial()
    }
    companion object {
        private fun Iterable<String>.countPieces(): ArrayList<Triple<String, Int, Int>> {
            return ArrayList<Triple<String, Int, Int>>().apply {
                for (figure in this@countPieces) {
                    // Counts every occurrence of this kind, so each duplicate adds the same
                    // triple; the run block below keeps only one.
                    val mapIndexTo: Int = this@countPieces.count {
                        it == figure
                    }
                    // Each kind's value is multiplied by its count. The king and any other letter
                    // score 0.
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
                // HashSet.add returns false for a kind already seen, so the first triple of each
                // kind is kept, in list order. For example, ["p", "n", "p"] gives ("p", 2, 2) and
                // then ("n", 1, 3).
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
