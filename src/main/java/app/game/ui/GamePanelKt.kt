/*
 * Chooses what appears in the player info area below the board. GameInfo branches on the
 * connection state. When connected and both players are known, it shows either a TimerCard or
 * BottomPlayerPanel. When disconnected, it shows a lost-connection text. BottomPlayerPanel then
 * renders a single CapturedFiguresRow for whichever player belongs at the bottom.
 */
package app.game.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.game.state.CapturedFigures
import app.game.state.GameState
import com.fenvefen.feature_game.presentation.game.Player
import timer.TimerStateData

@Composable
internal fun BottomPlayerPanel(
    mePlayer: Player,
    opPlayer: Player,
    timerState: TimerStateData,
    meCapturedFigures: CapturedFigures,
    opCapturedFigures: CapturedFigures,
    isMeWhite: Boolean,
    isPlayersRotated: Boolean,
    capturedType: ShowType,
    onTypeChange: (ShowType) -> Unit,
) {
    // Without rotation the local player sits at the bottom; with rotation the opponent does.
    // Between the two branches only the player, their captured pieces and the avatar flag change,
    // while isCompact follows isMeWhite in both.
    when (isPlayersRotated) {
        false -> CapturedFiguresRow(
            isMe = true,
            capturedFigures = meCapturedFigures,
            mePlayer = mePlayer,
            opPlayer = opPlayer,
            isCompact = isMeWhite,
            isAvatarSelected = mePlayer.isVerified,
            modifier = Modifier.padding(top = 8.dp),
            timerStateData = timerState,
            capturedType = capturedType,
            capturedFiguresAlignment = Alignment.Bottom,
            onTypeChange = onTypeChange,
        )

        true -> CapturedFiguresRow(
            isMe = false,
            capturedFigures = opCapturedFigures,
            mePlayer = mePlayer,
            opPlayer = opPlayer,
            isCompact = isMeWhite,
            isAvatarSelected = opPlayer.isVerified,
            modifier = Modifier.padding(top = 8.dp),
            timerStateData = timerState,
            capturedType = capturedType,
            capturedFiguresAlignment = Alignment.Bottom,
            onTypeChange = onTypeChange,
        )
    }
}

@Composable
internal fun GameInfo(
    state: GameState,
    mePlayer: Player?,
    opPlayer: Player?,
    timerState: TimerStateData,
    capturedType: ShowType,
    onTypeChange: (ShowType) -> Unit,
) {
    when (state.isConnected) {
        true -> when {
            // If either player is null, nothing is drawn. The TimerCard replaces the panel only
            // while the game waits for the local move on a non-daily timer, so daily games always
            // show the panel.
            mePlayer != null && opPlayer != null -> when (timerState.isWaitingForMyMove && !state.isDailyTimer) {
                true -> TimerCard(Modifier.padding(start = 16.dp, top = 6.dp), timerState)
                false -> BottomPlayerPanel(
                    mePlayer,
                    opPlayer, timerState,
                    state.meCapturedFigures,
                    state.opCapturedFigures,
                    state.isMeWhite,
                    state.isPlayersRotated,
                    capturedType,
                    onTypeChange
                )
            }
            else -> Unit
        }

        false -> {
            Spacer(Modifier.size(8.dp))
            // A null player shows no name, and verified falls back to false.
            LostConnectionText(
                true,
                mePlayer?.name.orEmpty(),
                (mePlayer?.isVerified == true),
                0
            )
        }
    }
}
