/*
 * Shows a rounded banner saying a player has lost connection, with the player's name first. The
 * dark variant shows two fixed lines on a reddish background; the light variant builds one
 * sentence with a bold countdown in whole seconds. The countdown lives in local state seeded once
 * from secondsLeft, which is treated as milliseconds: a coroutine lowers it by 1000 each second
 * until it is no longer positive.
 */
package app.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.feature_game.R
import theme.LocalAppColors
import app.buttons.NameText
import common.nonScaled
import kotlinx.coroutines.delay

@Composable
fun LostConnectionText(
    isDark: Boolean,
    name: String,
    isOnline: Boolean,
    secondsLeft: Long
) {
    // remember has no key, so the state is seeded only once; later changes to secondsLeft are
    // ignored while this stays in composition.
    val interval = remember { mutableStateOf(secondsLeft) }

    // Counts the remaining time down by 1000 every second
    LaunchedEffect(interval.value) {
        // The effect is keyed on the value it changes, so each decrement restarts it with the new
        // value. At zero or below it ends at once.
        while (interval.value > 0L) {
            delay(1000L)
            interval.value -= 1000
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(if (isDark) 0xFF601D1D else 0xFFE6EBEE), RoundedCornerShape(4.dp))
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NameText(
            name,
            30,
            isOnline,
            Modifier.padding(start = 8.dp),
            LocalAppColors.current.palette.textPrimary
        )
        // Only the light variant shows the countdown; in the dark one the value keeps ticking but
        // is not displayed.
        if (isDark) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.lost_connection),
                    color = LocalAppColors.current.palette.textSecondary,
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    fontSize = 13.sp.nonScaled()
                )
                Text(
                    text = stringResource(id = R.string.please_reconnect),
                    color = LocalAppColors.current.palette.textSecondary,
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    fontSize = 13.sp.nonScaled()
                )
            }
        } else {
            val text = buildAnnotatedString {
                append(stringResource(id = R.string.lost_connection))
                append(" ")
                withStyle(SpanStyle(fontSize = 13.sp.nonScaled(), fontWeight = FontWeight.Bold)) {
                    // Integer division truncates: starting at 2500 the text shows 2, 1, 0, and the
                    // final step leaves -500, which still divides to 0.
                    append((interval.value / 1000).toString())
                    // The unit word is a literal inside the bold span, so number and unit share
                    // one style.
                    append(" seconds")
                }
                append(" ")
                append(stringResource(R.string.seconds_to_reconnect_op))
            }
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                text = text,
                color = LocalAppColors.current.palette.textPrimary,
                fontFamily = FontFamily(Font(R.font.gerbera)),
                fontSize = 12.sp.nonScaled()
            )
        }
    }
}
