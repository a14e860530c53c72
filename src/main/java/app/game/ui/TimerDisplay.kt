/*
 * Shows one side's clock as formatted text, picking the time, the warning flag and the running
 * state for either the local player or the opponent from a shared TimerStateData. The opponent
 * counts as ticking whenever the local clock is not.
 */
package app.game.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.fenvefen.feature_game.presentation.active_games.chessStringTimeFormat
import theme.LocalAppColors
import com.fenvefen.feature_game.R
import timer.TimerStateData

@Composable
fun TimerDisplay(isMyTimer: Boolean, timerState: TimerStateData) {
    val timeMs = if (isMyTimer) timerState.myTime else timerState.opTime

    val isWarning = if (isMyTimer) timerState.warningMyTimer else timerState.warningOpTimer
    // True when this side's clock is the one currently running
    val isTicking = if (isMyTimer) timerState.isMyTimerTicking else !timerState.isMyTimerTicking

    // Warning outranks ticking: a warned clock shows the negative color even while stopped. A
    // running clock without a warning uses the primary color, and any other clock is shown as
    // disabled.
    val color = when {
        isWarning -> LocalAppColors.current.palette.negative
        isTicking -> LocalAppColors.current.palette.textPrimary
        else -> LocalAppColors.current.palette.textDisabled
    }

    Text(
        text = chessStringTimeFormat(timeMs),
        color = color,
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(R.font.gerbera_light))
    )
}
