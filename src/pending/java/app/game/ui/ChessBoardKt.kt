package app.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import app.game.state.GameUiState
import com.fenvefen.feature_game.presentation.chessgun.ChessGunLayout
import f0.t_2

@Composable
fun ChessBoard(
    onMove: (String) -> Unit,
    onLoaded: () -> Unit,
    onInit: () -> Unit,
    onOpMove: () -> Unit,
    onLoadFenCalled: () -> Unit,
    onRotateCalled: () -> Unit,
    onHistoryCalled: () -> Unit,
    state: GameUiState,
    boardSize: Dp,
    getChessBoardView: (ChessGunLayout) -> Unit
) {
    // The board size is taken once, on the first composition
    val rememberedSize = remember { boardSize }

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
                .j(rememberedSize)
                .background(t_2.b),
            update = { chessGun ->
                //bind data

                state.also {
                    // Update runs again on each state change, so every one-shot step is followed
                    // by its callback to report it was handled.
                    if (it.shouldStartGame) {
                        chessGun.startGame(it.startData(), it.startOptions)
                        onInit()
                        // Loads the second-to-last entry's FEN: with 3 entries, entry 1. With 0 or
                        // 1 entries getOrNull gives null, and null is passed on.
                        chessGun.loadFen(it.history.getOrNull(it.history.lastIndex - 1)?.fen)
                    }

                    if (it.opponentMove.isNotEmpty()) {
                        chessGun.move(it.opponentMove)
                        onOpMove()
                    }

                    // This only ever disables moves; nothing in this block enables them again.
                    if (it.isBoardLocked()) chessGun.disableMoves()

                    it.fenToLoad?.let { request ->
                        chessGun.move(request.fen)
                        onLoadFenCalled()
                    }

                    if (it.shouldRotate) {
                        chessGun.updateRotation()
                        onRotateCalled()
                    }

                    if (it.historyRequest.isNotEmpty() ) {
                        if(it.historyIndex>0){
                            // Index n shows the position after entry n-1, then plays move n on it.
                            // For example, index 2 loads entry 1's FEN and replays entry 2's move.
                            chessGun.loadHistoryFen(it.history.getOrNull(it.historyIndex-1)?.fen ?: "")
                            val gg = it.history.getOrNull(it.historyIndex)?.move ?: ""
                            chessGun.moveHistory(gg)
                        }else if(it.historyIndex==0){
                            // Index 0 has no earlier entry, so the standard starting position is
                            // used instead.
                            chessGun.loadHistoryFen("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1")
                            val gg = it.history.getOrNull(0)?.move ?: ""
                            chessGun.moveHistory(gg)
                        }
                        onHistoryCalled()
                    }

                    // An index of -1 or below means no history is being viewed.
                    chessGun.setHistoryVisible(it.historyIndex > -1)
                }
            },
        )

        // The overlay shows only while the game is not ready and no history is being viewed.
        if (!state.isReady && state.historyIndex <= -1) {
            // Covers the board and swallows its touches
            Box(
                modifier = Modifier
                    .j(rememberedSize)
                    .clickable(interactionSource = MutableInteractionSource(), indication = null) {}
            ) {
                Overlay(rememberedSize)
            }
        }
    }
}
