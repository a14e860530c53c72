/*
 * Shows a chess board inside a FrameLayout that stacks a spinning loader, a live board (ChessView)
 * and a read-only history board (HistoryChessView), and both boards load the same local page. Each
 * public method builds a JavaScript string and evaluates it on one of the two web views. The
 * getters find the children by index, so the order of addView calls in init decides which view
 * each getter returns. The live board stays invisible until the start script sent by startGame has
 * been evaluated. BoardState records which side faces the user, so updateRotation can flip the
 * board.
 */
package com.fenvefen.feature_game.presentation.chessgun

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import com.fenvefen.feature_game.R
import com.fenvefen.rep_game.model.GameSettings

class ChessGunLayout(
    context: Context,
    chessInitialScale: Int
) : FrameLayout(context) {

    /**
     * blackSide is set by startGame and then toggled by every updateRotation call.
     */
    private val stateManager = BoardState()
    /**
     * Index 0 is the loader because init adds it first; 1 is ChessView and 2 is HistoryChessView.
     */
    private val loader: ImageView
        get() = getChildAt(0) as ImageView

    private val chessView: ChessView
        get() = getChildAt(1) as ChessView

    private val historyChessView: HistoryChessView
        get() = getChildAt(2) as HistoryChessView


    init {
        ImageView(context).apply {
            // 48 dp is converted to pixels with the system display metrics, so at density 2.0 the
            // loader is a centred 96 by 96 px square.
            layoutParams = LayoutParams(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    48f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    48f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                Gravity.CENTER
            )
            setBackgroundResource(R.drawable.ic_spinner)
            startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.rotation_center_animation
                )
            )
        }.also(::addView)

        ChessView(context, null).apply {
            setBackgroundColor(0x00000000)
            settings.apply {
                javaScriptEnabled = true
                useWideViewPort = false
                loadWithOverviewMode = true
            }
            WebView.setWebContentsDebuggingEnabled(false)
            setInitialScale(chessInitialScale)
            // The object is registered under its simple class name, ChessgunWebview, so the page
            // can call its setHistory and uploadHistory methods.
            addJavascriptInterface(this.ChessgunWebview(), ChessView.ChessgunWebview::class.java.simpleName)
            webViewClient = ChessWebViewClient(this)
            webChromeClient = ChessConsoleClient(this)
            loadUrl("file:///android_asset/index.html")
            // Stays hidden until revealBoard runs after the start script.
            visibility = View.INVISIBLE
        }.also(::addView)

        HistoryChessView(context, null).apply {
            settings.apply {
                javaScriptEnabled = true
                useWideViewPort = false
                loadWithOverviewMode = true
            }
            // The history board uses a fixed scale of 110 instead of chessInitialScale.
            setInitialScale(110)
            loadUrl("file:///android_asset/index.html")
            visibility = View.INVISIBLE
        }.also(::addView)
    }

    fun disableMoves() {
        evaluateJavascript("window.ui.options({enableMove: false})")
    }

    fun startGame(isWhite: Boolean, settings: GameSettings) {
        val side = if (isWhite) "w" else "b"
        // Black gets the board rotated 180 degrees so its pieces are at the bottom.
        val boardRotation = if (isWhite) 0 else 180
        val boardStyle = settings.boardStyle?.name ?: "worldchess"
        val pieceStyle = settings.lastMoveStyle?.name ?: "arrow"
        val coordinatesStyle = settings.legalMoveStyle?.name ?: "dots"
        // When auto-queen is off, takeIf yields null, and the template writes autoPromotion: null;
        // when it is on, it writes autoPromotion: "q".
        val autoQueenPromotion = "\"q\"".takeIf { settings.isAutoQueenEnabled }
        val premovesAmount = if (settings.isPremoveAllowed) 1 else 0
        val startScript = buildString {
            append("window.start({mode: \"ONLINE\",")
            append("playerSide: \"$side\",")
            append("rotation: $boardRotation,")
            append("theme: \"$boardStyle\",")
            append("lmTheme: \"$pieceStyle\",")
            append("pmTheme: \"$coordinatesStyle\",")
            append("autoPromotion: $autoQueenPromotion,")
            append("amountOfPremoves: $premovesAmount")
            append("})")
        }.also { script ->
            stateManager.blackSide = !isWhite
            evaluateJavascriptWithCallBack(script)
        }

        historyChessView.apply {
            val browserSide = if (isWhite) "white" else "black"
            val historyBoardRotation = if (isWhite) 0 else 180
            val browserBoardStyle = settings.boardStyle?.name ?: "worldchess"
            val browserPieceStyle = settings.lastMoveStyle?.name ?: "arrow"
            val browserCoordinatesStyle = settings.legalMoveStyle?.name ?: "dots"
            // The history page takes positional arguments with "white" or "black", not "w" or "b".
            // Its options then turn off moves.
            evaluateJavascript("start(\"ONLINE\", \"$browserSide\")", null)
            evaluateJavascript(
                "window.ui.options({" +
                        "rotation: $historyBoardRotation," +
                        "theme: \"$browserBoardStyle\"," +
                        "lmTheme: \"$browserPieceStyle\"," +
                        "pmTheme: \"$browserCoordinatesStyle\"," +
                        "enableMove: false" +
                        "})",
                null
            )
            // The history board takes no moves: its touches end here, after dispatchTouchEvent has told onTouchEventListener.
            setOnTouchListener { _, _ -> true }
        }
    }

    /**
     * A null fen sends nothing to the live board.
     */
    fun loadFen(fen: String?) {
        "window.engine.loadFen(\"$fen\")"
            .takeIf { fen != null }
            ?.also { evaluateJavascript(it) }
    }

    /**
     * Anything thrown by the history board's evaluateJavascript call is logged instead of
     * propagated.
     */
    fun loadHistoryFen(fen: String?) {
        runCatching {
            historyChessView.evaluateJavascript("window.engine.loadFen(\"$fen\")", null)
        }.onFailure {
            Log.e("Failed to load history", it.message.toString())
        }
    }

    fun moveHistory(history: String?) {
        if (history != null) {
            historyChessView.evaluateJavascript("window.engine.move(\"$history\")", null)
        }
    }

    /**
     * A null history sends nothing; otherwise the move is applied on the live board.
     */
    fun move(history: String?) {
        "window.engine.move(\"$history\")"
            .takeIf { history != null }
            ?.also { evaluateJavascript(it) }
    }

    fun setOnLoaded(listener: (() -> Unit)?) {
        chessView.onLoaded = listener
    }

    fun clearBoardCache() {
        chessView.clearCache(true)
    }

    fun setOnMove(listener: ((String) -> Unit)?) {
        chessView.onMove = listener
    }

    /**
     * The rotation is chosen from the current flag, and the flag is then inverted. After
     * startGame(false) the flag is true, so the first call sends 0 and clears the flag, and the
     * next call sends 180.
     */
    fun updateRotation() {
        "window.ui.options({rotation: ${(if (stateManager.blackSide) 0 else 180)}})"
            .also { script ->
                evaluateJavascript(script)
                stateManager.blackSide = !stateManager.blackSide
            }
    }

    /**
     * Visibility changes only from the opposite state, so a history view that is GONE is left
     * untouched.
     */
    fun setHistoryVisible(isVisible: Boolean) {
        if (isVisible) {
            if (historyChessView.visibility == View.INVISIBLE) {
                historyChessView.visibility = View.VISIBLE
            }
        } else if (historyChessView.visibility == View.VISIBLE) {
            historyChessView.visibility = View.INVISIBLE
        }
    }

    /**
     * Called on every ACTION_UP that reaches the history board.
     */
    fun setOnHistoryTouchListener(onTouch: () -> Unit) {
        historyChessView.onTouchEventListener = onTouch
    }

    /**
     * Hides and stops the spinner, then shows the live board.
     */
    private fun revealBoard() {
        loader.visibility = View.GONE
        loader.clearAnimation()
        chessView.visibility = View.VISIBLE
    }

    /**
     * Logs the script, then runs it on the live board without a result callback.
     */
    private fun evaluateJavascript(js: String) {
        ChessView.DEFAULT_VALUE.also { Log.d("ChessView", "evaluateJavascript, script: $js") }
        chessView.evaluateJavascript(js, null)
    }

    // Shows the board once the start script has been evaluated
    private fun evaluateJavascriptWithCallBack(script: String) {
        chessView.evaluateJavascript(script) { revealBoard() }
    }
}
