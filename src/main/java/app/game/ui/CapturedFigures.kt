/*
 * Lays out one player's strip: the avatar and details on the left, a stretching spacer, then a
 * right-aligned column that holds the timer and the captured-figure selector. The spacer measures
 * itself once to decide how many captured figures the selector may show. That count is kept in
 * remembered state across recompositions. The alignment argument decides whether the timer sits
 * above or below the selector.
 */
package app.game.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import app.game.state.CapturedFigures
import com.fenvefen.feature_game.presentation.game.Player
import timer.TimerStateData

@Composable
fun CapturedFiguresRow(
    isMe: Boolean,
    capturedFigures: CapturedFigures,
    mePlayer: Player,
    opPlayer: Player,
    isCompact: Boolean,
    isAvatarSelected: Boolean,
    modifier: Modifier = Modifier,
    timerStateData: TimerStateData,
    capturedType: ShowType,
    capturedFiguresAlignment: Alignment.Vertical,
    onTypeChange: (ShowType) -> Unit,
) {
    // Zero means not yet measured, and while it is zero the spacer keeps its size listener
    // attached.
    val capturedRowSize = remember { mutableStateOf(0) }
    val isCapturedRowShowFigures = remember { mutableStateOf(false) }
    Row(
        modifier = modifier
            .padding(start = 16.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PlayerInfo(
            isMe = isMe,
            mePlayer = mePlayer,
            opPlayer = opPlayer,
            isCompact = isCapturedRowShowFigures.value,
            isAvatarSelected = isAvatarSelected,
            timerState = timerStateData
        )
        Spacer(
            modifier = (
                if (capturedRowSize.value == 0)
                    Modifier.onSizeChanged {
                        // A zero-width spacer means the row is full, so the limit becomes the item
                        // count minus two, but at least one: 5 items give 3, and 2 items give 1. A
                        // wider spacer leaves the value at 0, so the listener stays on for the
                        // next measure.
                        capturedRowSize.value =
                            if (it.width == 0) (capturedFigures.items.size - 2).coerceAtLeast(1) else 0
                    }
                else Modifier
            ).weight(1f)
        )
        Column(
            modifier = Modifier.align(capturedFiguresAlignment),
            horizontalAlignment = Alignment.End
        ) {
            // Top alignment puts the timer first and pads the selector above it. Otherwise the
            // selector comes first with bottom padding, which keeps the gap between the two.
            if (capturedFiguresAlignment == Alignment.Top) {
                TimerDisplay(
                    isMyTimer = isMe,
                    timerState = timerStateData
                )
                TypeSelector(
                    figures = capturedFigures,
                    maxVisibleItems = capturedRowSize.value,
                    isExpanded = isCapturedRowShowFigures.value,
                    isOpponent = if (isMe) !isCompact else isCompact,
                    type = capturedType,
                    onTypeChange = onTypeChange,
                    modifier = Modifier.padding(top = 4.dp)
                )
            } else {
                TypeSelector(
                    figures = capturedFigures,
                    maxVisibleItems = capturedRowSize.value,
                    isExpanded = isCapturedRowShowFigures.value,
                    isOpponent = if (isMe) !isCompact else isCompact,
                    type = capturedType,
                    onTypeChange = onTypeChange,
                    modifier = Modifier.padding(bottom = 4.dp)
                )
                TimerDisplay(
                    isMyTimer = isMe,
                    timerState = timerStateData
                )
            }
        }
    }
}
