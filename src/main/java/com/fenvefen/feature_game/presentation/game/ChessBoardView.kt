package com.fenvefen.feature_game.presentation.game

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.fenvefen.feature_game.presentation.chessgun.ChessGunLayout
import com.fenvefen.feature_game.presentation.chessgun.ChessView
import com.fenvefen.feature_home.domain.model.puzzle.Puzzle
import com.fenvefen.rep_game.model.GameSettings
import gamestate.GameUiState

/**
 * The puzzle board: the board page, and in its corner, while a hint shows, the piece to move. Each
 * [render] brings the page to the state: a new puzzle starts it on the player's side, a changed
 * position loads, a flip turns it, and after a wrong move it asks for the position to try again.
 */
class ChessBoardView(context: Context) : FrameLayout(context) {
    private val board = ChessGunLayout(context, 110).also(::addView)
    private val hintView = ImageView(context).also { addView(it, LayoutParams(96, 96, Gravity.TOP or Gravity.END)) }
    private var pieceDrawable: (String, Boolean) -> Int = { _, _ -> 0 }
    private var puzzle: Puzzle? = null
    private var settings = GameSettings()
    private var fen: String? = null
    private var isFlipped = false
    private var hint: String? = null
    private var rerender: () -> Unit = {}

    init {
        hintView.visibility = GONE
        // Scripts sent before the page loaded are lost: the page, once loaded, is brought to the state again.
        board.setOnLoaded {
            puzzle = null
            rerender()
        }
    }

    fun setPieceDrawableProvider(provider: (String, Boolean) -> Int) {
        pieceDrawable = provider
    }

    fun setPuzzle(puzzle: Puzzle) {
        this.puzzle = puzzle
        board.startGame(puzzle.isWhiteToPlay(), settings)
        fen = null
        isFlipped = false
    }

    /** The page reports the whole history after each move; the last one is the move just made. */
    fun setOnMoveListener(listener: (String) -> Unit) = board.setOnMove(listener)

    fun setOnHintClickListener(listener: () -> Unit) = hintView.setOnClickListener { listener() }

    fun render(state: GameUiState, puzzle: Puzzle, onHint: () -> Unit, onRetry: () -> Unit, onMessage: (String) -> Unit) {
        rerender = { render(state, puzzle, onHint, onRetry, onMessage) }
        (board.getChildAt(1) as ChessView).onClickLogged = onMessage
        if (puzzle != this.puzzle || state.settings != settings) {
            this.puzzle = puzzle
            settings = state.settings
            board.startGame(puzzle.isWhiteToPlay(), settings)
            fen = null
            isFlipped = false
        }
        if (state.fen != fen) {
            board.loadFen(state.fen)
            fen = state.fen
        }
        if (state.isWrongMove) onRetry()
        if (state.isFlipped != isFlipped) {
            board.updateRotation()
            isFlipped = state.isFlipped
        }
        val square = state.hint
        hintView.visibility = if (square == null) GONE else VISIBLE
        if (square != null && square != hint) {
            val piece = pieceAt(state.fen.orEmpty(), square)
            hintView.setImageResource(pieceDrawable(piece.lowercase(), piece.uppercase() == piece))
            onHint()
        }
        hint = square
    }

    private companion object {
        /** The letter of the piece on [square] ("e2") in the placement field of [fen]. */
        fun pieceAt(fen: String, square: String): String {
            val rank = fen.substringBefore(' ').split('/').getOrNull(8 - square[1].digitToInt()).orEmpty()
            var file = 0
            for (c in rank) {
                if (c.isDigit()) file += c.digitToInt()
                else if (file++ == square[0] - 'a') return c.toString()
            }
            return ""
        }
    }
}
