package app.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import app.game.state.GameState
import com.fenvefen.rep_game.model.GameSettings
import com.fenvefen.feature_game.presentation.chessgun.ChessGunLayout

@Composable
fun ChessBoard(
    onMove: (String) -> Unit,
    onLoaded: () -> Unit,
    onInit: () -> Unit,
    onOpMove: () -> Unit,
    onLoadFenCalled: () -> Unit,
    onRotateCalled: () -> Unit,
    onHistoryCalled: () -> Unit,
    state: GameState,
    settings: GameSettings,
    boardSize: Dp,
    getChessBoardView: (ChessGunLayout) -> Unit
) {
    // The board size is taken once, on the first composition
    val rememberedSize = remember { boardSize }
    // What the board already shows, so each change of the state is applied to it once.
    val shown = remember { BoardShown(rotated = state.gameSettings.isRotate) }

    Box {
        // The factory runs once per view, so the onMove and onLoaded lambdas wired here are the
        // ones from the first composition.
        AndroidView(
            factory = { context ->
                ChessGunLayout(context, 110).also {
                    getChessBoardView(it)

                    it.setOnMove {
                        onMove(it)
                    }

                    it.setOnLoaded {
                        onLoaded()
                    }
                }
            },
            modifier = Modifier
                .size(rememberedSize)
                .background(Color.Black),
            update = { chessGun ->
                // Update runs again on each state change; each step reports through its callback
                // once it is applied.
                if (state.isStarted && !shown.started) {
                    chessGun.startGame(state.isMeWhite, settings)
                    shown.started = true
                    onInit()
                }

                // The position after the last move, the player's own or the opponent's.
                val fen = state.boardPosition.fen
                if (shown.started && fen != null && fen != shown.fen) {
                    chessGun.move(fen)
                    shown.fen = fen
                    onOpMove()
                }

                // This only ever disables moves; nothing in this block enables them again.
                if (state.isGameEnd) chessGun.disableMoves()

                if (state.gameSettings.isRotate != shown.rotated) {
                    chessGun.updateRotation()
                    shown.rotated = state.gameSettings.isRotate
                    onRotateCalled()
                }

                if (state.historySelectedPosition != shown.historyIndex) {
                    // Index n shows the position after move n; -1 is the live game.
                    if (state.historySelectedPosition > -1) chessGun.loadHistoryFen(state.historyFen)
                    shown.historyIndex = state.historySelectedPosition
                    onHistoryCalled()
                }

                // An index of -1 or below means no history is being viewed.
                chessGun.setHistoryVisible(state.historySelectedPosition > -1)
            },
        )

        // The overlay shows only while the game has not started and no history is being viewed.
        if (!state.isStarted && state.historySelectedPosition <= -1) {
            // Covers the board and swallows its touches
            Box(
                modifier = Modifier
                    .size(rememberedSize)
                    .background(Color.Black.copy(alpha = 0.4f))
                    .clickable(interactionSource = MutableInteractionSource(), indication = null) {}
            )
        }
    }
}

/** What a board view shows: whether its game started, its position, its side and its history step. */
private class BoardShown(var started: Boolean = false, var fen: String? = null, var rotated: Boolean, var historyIndex: Int = -1)
