/*
 * Renders the player's countdown to their first move as a coloured pill. The pill is passed to
 * ContentWithTimer as its mainContent slot, and the player's overall clock is passed as its time
 * slot. The single flag myTimerInCriticalState switches the pill colour, adds a tenths digit and a
 * unit to the countdown, and moves "sec" from the caption into the number.
 */
package app.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.fenvefen.feature_game.presentation.active_games.chessStringTimeFormat
import theme.LocalAppColors
import theme.LocalAppTypography
import timer.TimerStateData

@Composable
fun TimerCard(modifier : Modifier = Modifier, timerStateData: TimerStateData) {
    // The normal colour fills the pill outside the critical state. It also colours the overall
    // clock text in both states.
    val normalColor = Color(0xFFFF9E58)
    val criticalColor = Color(0xFFFC594F)
    // The background switches to the critical colour only when the timer data reports the critical
    // state. The texts inside the pill also branch on this same flag.
    val color = if (timerStateData.myTimerInCriticalState)
        criticalColor
    else
        normalColor

    ContentWithTimer(
        modifier = modifier,
        mainContent = {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(color)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This value is read as milliseconds. Whole seconds come from dividing by 1000,
                // and the tenths digit comes from dividing by 100 modulo 10. So 7350 shows as "7"
                // normally and as "7.3sec" when critical.
                val text = timerStateData.myPreFirstMoveTimer

                Text(
                    text = buildAnnotatedString {
                        // Tabular figures give every digit the same width, so the number does not
                        // shift sideways as it counts down.
                        withStyle(SpanStyle(
                            fontFeatureSettings = "tnum"
                        )) {
                            // Integer division truncates rather than rounds, so 999 shows as 0 and
                            // 1999 shows as 1.
                            append((text / 1000).toString())
                            if (timerStateData.myTimerInCriticalState) {
                                // Tenths of a second, dimmed
                                withStyle(SpanStyle(
                                    color = LocalAppColors.current.palette.textPrimary.copy(alpha = 0.5f),
                                    fontSize = LocalAppTypography.current.body.small.fontSize
                                )) {
                                    append("." + ((text / 100) % 10).toString())
                                }
                                // The unit is appended here only in the critical state. Otherwise
                                // the "sec" comes from the start of the caption below.
                                withStyle(SpanStyle(
                                    color = LocalAppColors.current.palette.textPrimary,
                                    fontSize = LocalAppTypography.current.body.small.fontSize
                                )) {
                                    append("sec")
                                }
                            }
                        }
                    },
                    modifier = Modifier,
                    style = LocalAppTypography.current.title.large,
                    color = LocalAppColors.current.palette.textPrimary
                )
                // In the critical state the caption drops its leading "sec", because the number
                // above already ends with it. This keeps the unit from appearing twice.
                Text(
                    text = if (timerStateData.myTimerInCriticalState) "for the first move or game cancels" else "sec for the first move or game cancels",
                    modifier = Modifier.padding(start = 12.dp),
                    style = LocalAppTypography.current.body.small,
                    color = LocalAppColors.current.palette.textPrimary
                )
            }
        },
        time = {
            Text(
                text = chessStringTimeFormat(timerStateData.myTime),
                color = normalColor,
                modifier = Modifier.padding(horizontal = 8.dp),
                style = LocalAppTypography.current.title.small
            )
        }
    )
}
