/*
 * Lays out the player information strip of the game screen. GamePlayersSection chooses what to
 * show from the connection and timer state. While connected it shows nothing until both players
 * are known, then either a waiting notice or PlayerPanel. While disconnected it shows a
 * lost-connection text instead. PlayerPanel uses isMe to pick whose captured figures to render,
 * and passes both players and the timer on to CapturedFiguresRow.
 */
package app.game.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenvefen.feature_game.presentation.game.Player
import app.game.state.GameState
import timer.TimerStateData
import app.game.state.CapturedFigures

@Composable
fun PlayerPanel(
    mePlayer: Player,
    opPlayer: Player,
    timerState: TimerStateData,
    meCapturedFigures: CapturedFigures,
    opCapturedFigures: CapturedFigures,
    isMyTurn: Boolean,
    isMe: Boolean,
    capturedType: ShowType,
    onTypeChange: (ShowType) -> Unit,
) {
    // Both branches share this bottom padding and top alignment, so spacing does not change with
    // the side being drawn.
    val modifier = Modifier.padding(bottom = 8.dp)
    val alignment = Alignment.Top
    // When isMe is false, the opponent's captured figures are shown and the avatar selection
    // follows opPlayer.isVerified. The else branch does the same for mePlayer. In both branches
    // isCompact comes straight from isMyTurn.
    if (isMe.not()) {
        CapturedFiguresRow(
            isMe = false,
            capturedFigures = opCapturedFigures,
            mePlayer = mePlayer,
            opPlayer = opPlayer,
            timerStateData = timerState,
            modifier = modifier,
            isCompact = isMyTurn,
            isAvatarSelected = opPlayer.isVerified,
            capturedFiguresAlignment = alignment,
            capturedType = capturedType,
            onTypeChange = onTypeChange
        )
    } else {
        CapturedFiguresRow(
            isMe = true,
            capturedFigures = meCapturedFigures,
            mePlayer = mePlayer,
            opPlayer = opPlayer,
            timerStateData = timerState,
            modifier = modifier,
            isCompact = isMyTurn,
            isAvatarSelected = mePlayer.isVerified,
            capturedFiguresAlignment = alignment,
            capturedType = capturedType,
            onTypeChange = onTypeChange
        )
    }
}

@Composable
fun GamePlayersSection(
    state: GameState,
    mePlayer: Player?,
    opPlayer: Player?,
    timerState: TimerStateData,
    capturedType: ShowType,
    onTypeChange: (ShowType) -> Unit,
) {
    // Connection is checked first, so the lost-connection text appears even when one or both
    // players are still null.
    if (state.isConnected) {
        // While connected, nothing at all is composed until both players are non-null.
        if (mePlayer != null && opPlayer != null) {
            when {
                // The waiting notice replaces the panel only with a non-daily timer. With a daily
                // timer, the panel stays visible even while the opponent's move is pending.
                timerState.isWaitingForOpMove && state.isDailyTimer.not() -> WaitingForOpponent(
                    modifier = Modifier.padding(start = 16.dp, bottom = 6.dp)
                )
                else -> {
                    // isMyTurn receives state.isMeWhite and isMe receives state.isPlayersRotated,
                    // so the rotation flag decides whose captured figures PlayerPanel renders.
                    PlayerPanel(
                        mePlayer = mePlayer,
                        opPlayer = opPlayer,
                        isMyTurn = state.isMeWhite,
                        timerState = timerState,
                        meCapturedFigures = state.meCapturedFigures,
                        opCapturedFigures = state.opCapturedFigures,
                        isMe = state.isPlayersRotated,
                        capturedType = capturedType,
                        onTypeChange = onTypeChange,
                    )
                }
            }
        }
    } else {
        // The opponent may be null here, so the name may be empty and verification falls back to
        // false; the countdown is 60000 ms, one minute.
        LostConnectionText(
            isDark = false,
            name = opPlayer?.name.orEmpty(),
            isOnline = opPlayer?.isVerified ?: false,
            secondsLeft = 60000L,
        )
        // Leaves 8 dp of space below the lost-connection text.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
