/*
 * Lays out the game screen as a single column: a top section, the chess board, then a bottom
 * section. The isRotate flag decides which side of the board holds the playerSectionState slot and
 * which side holds the plain player or info panel. The playerSectionState slot shows player info,
 * a Lottie strip, an incoming draw offer or a draw rejection row. Finished strips report back
 * through onAnimationEnd or onOpAnimationEnd, and all board events pass straight through to
 * ChessBoard. The captured-pieces display mode is local UI state shared by both panels.
 */
package app.game.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.game.state.GameState
import com.fenvefen.rep_game.model.GameSettings
import app.game.state.PlayerSectionState
import timer.TimerStateData
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.fenvefen.feature_game.presentation.chessgun.ChessGunLayout

// ---------------------------------------------------------------------------
// Screen composition — dispatches state to the correct view branch
// ---------------------------------------------------------------------------

@Composable
fun GameScreenView(
    state: GameState,
    timerState: TimerStateData,
    onMove: (move: String) -> Unit,
    onInit: () -> Unit,
    onLoaded: () -> Unit,
    onOpMove: () -> Unit,
    onLoadFenCalled: () -> Unit,
    onRotateCalled: () -> Unit,
    onHistoryCalled: () -> Unit,
    onAnimationEnd: () -> Unit,
    onOpAnimationEnd: () -> Unit,
    onAcceptDrawClicked: () -> Unit,
    onDeclineDrawClicked: () -> Unit,
    onCloseRejectionRow: () -> Unit,
    boardSize: Float,
    settings: GameSettings,
    getChessBoardView: (view: ChessGunLayout) -> Unit
) {
    // Display mode for captured pieces, kept by remember so it survives recomposition but starts
    // again at ALL when this composable leaves and re-enters; GamePlayersSection and GameInfo both
    // read it and change it through onShowTypeChanged.
    var showType by remember { mutableStateOf<ShowType>(ShowType.ALL) }

    // Keyed on Unit, so the same lambda instance is kept for the life of this composition and
    // children see a stable parameter; it still writes the live showType because it captures the
    // delegated state property.
    val onShowTypeChanged: (ShowType) -> Unit = remember(Unit) {
        { type: ShowType ->
            showType = when (type) {
                // The when is an exhaustive expression over the three ShowType values, so adding a
                // value to ShowType stops this compiling until a branch is added.
                ShowType.FIGURES -> ShowType.FIGURES
                ShowType.ALL -> ShowType.ALL
                ShowType.WEIGHT -> ShowType.WEIGHT
            }
        }
    }

    // Read once per recomposition; the same value drives the slot above the board when not rotated
    // and the slot below it when rotated, so only one of the two when blocks renders it.
    val drawUiState = state.playerSectionState
    val rotated = state.isRotate
    val animationUrl = state.opAnimation
    // Null when opPlayer is null; passed to both draw composables as is.
    val opponentAvatar = state.opPlayer?.avatar

    Column {
        when {
            // Not rotated, so the slot above the board follows playerSectionState. For example,
            // with Animation the top shows a 48dp Lottie strip from opAnimation, and the bottom
            // shows GameInfo or the player's own strip.
            !rotated -> {
                when (drawUiState) {
                    PlayerSectionState.Player ->
                        GamePlayersSection(
                            state = state,
                            mePlayer = state.mePlayer,
                            opPlayer = state.opPlayer,
                            timerState = timerState,
                            capturedType = showType,
                            onTypeChange = onShowTypeChanged
                        )

                    PlayerSectionState.Animation -> {
                        // The composition is fetched from a URL, so it is null until loading
                        // finishes.
                        val composition by rememberLottieComposition(LottieCompositionSpec.Url(animationUrl))
                        // With the library's default single iteration, progress rises from 0 to 1f
                        // once and then stays at 1f.
                        val progress by animateLottieCompositionAsState(composition)
                        LottieAnimation(
                            composition = composition,
                            progress = { progress },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .padding(bottom = 8.dp)
                        )
                        // Notify once the animation has played to the end
                        if (progress == 1f) {
                            onOpAnimationEnd()
                        }
                    }

                    PlayerSectionState.IncomingOfferDraw ->
                        DrawOfferDialog(opponentAvatar, onAcceptDrawClicked, onDeclineDrawClicked)

                    // The rejection row gets only the avatar and the close callback.
                    PlayerSectionState.IncomingDrawRejection ->
                        DrawOfferRow.show(opponentAvatar, onCloseRejectionRow)

                    else -> {}
                }
            }

            else -> {
                // A restored screen replaces the top player section with state.animation, not
                // opAnimation, and ends it through onAnimationEnd; otherwise the top shows
                // GamePlayersSection whatever playerSectionState holds.
                if (state.isScreenRestored) {
                    val composition by rememberLottieComposition(LottieCompositionSpec.Url(state.animation))
                    val progress by animateLottieCompositionAsState(composition)
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .padding(bottom = 8.dp)
                    )
                    // Same completion check as the other strips, but it reports to onAnimationEnd,
                    // the callback the bottom strip also uses.
                    if (progress == 1f) {
                        onAnimationEnd()
                    }
                } else {
                    GamePlayersSection(
                        state = state,
                        mePlayer = state.mePlayer,
                        opPlayer = state.opPlayer,
                        timerState = timerState,
                        capturedType = showType,
                        onTypeChange = onShowTypeChanged
                    )
                }
            }
        }

        // Rendered between the two sections whatever the branches chose; boardSize arrives as a
        // raw Float and becomes dp here, and getChessBoardView is passed through untouched.
        ChessBoard(
            onMove = onMove,
            onLoaded = onLoaded,
            onInit = onInit,
            onOpMove = onOpMove,
            onLoadFenCalled = onLoadFenCalled,
            onRotateCalled = onRotateCalled,
            onHistoryCalled = onHistoryCalled,
            state = state,
            settings = settings,
            boardSize = boardSize.dp,
            getChessBoardView = getChessBoardView
        )

        // rotated comes from isRotate and picks the layout. showAnimation is a separate flag that only
        // picks between the bottom animation and gameInfo.
        if (!rotated) {
            // Read only when not rotated; when rotated, showAnimation is ignored and the bottom
            // follows playerSectionState instead.
            if (state.showAnimation) {
                // Uses the player's own animation, not the opponent's.
                val composition by rememberLottieComposition(LottieCompositionSpec.Url(state.animation))
                val progress by animateLottieCompositionAsState(composition)
                // Unlike the strips above the board, this one is padded on top, so its 8dp gap
                // faces the board.
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(top = 8.dp)
                )
                if (progress == 1f) {
                    onAnimationEnd()
                }
            } else {
                // Gets the same arguments as GamePlayersSection, including the shared showType and
                // its setter, so switching the captured display in one panel changes it in the
                // other.
                GameInfo(
                    state = state,
                    mePlayer = state.mePlayer,
                    opPlayer = state.opPlayer,
                    timerState = timerState,
                    capturedType = showType,
                    onTypeChange = onShowTypeChanged
                )
            }
        } else {
            // Rotated, so the playerSectionState slot moves below the board, with GameInfo in
            // place of GamePlayersSection for Player. For example, rotated with IncomingOfferDraw
            // shows GamePlayersSection or the restored strip on top, then the board, then
            // DrawOfferDialog underneath.
            when (drawUiState) {
                PlayerSectionState.Player ->
                    GameInfo(
                        state = state,
                        mePlayer = state.mePlayer,
                        opPlayer = state.opPlayer,
                        timerState = timerState,
                        capturedType = showType,
                        onTypeChange = onShowTypeChanged
                    )

                PlayerSectionState.Animation -> {
                    val composition by rememberLottieComposition(LottieCompositionSpec.Url(animationUrl))
                    val progress by animateLottieCompositionAsState(composition)
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .padding(bottom = 8.dp)
                    )
                    // Reports to onOpAnimationEnd, like the matching branch above the board.
                    if (progress == 1f) {
                        onOpAnimationEnd()
                    }
                }

                PlayerSectionState.IncomingOfferDraw ->
                    DrawOfferDialog(opponentAvatar, onAcceptDrawClicked, onDeclineDrawClicked)

                PlayerSectionState.IncomingDrawRejection ->
                    DrawOfferRow.show(opponentAvatar, onCloseRejectionRow)

                else -> {}
            }
        }
    }
}
