/*
 * Shows the rating block at the end of a game from a GameEndInfo, picking one of two Compose
 * layouts by whether totalRating is zero. Rated players see the signed change and the total on the
 * left. Once the total reaches titleRating, a right column appears whose wording and progress bar
 * depend on whether this game raised the rating. The composable keeps no state and reads colours
 * and context from composition locals.
 */
package app.game.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.game.GameEndInfo
import theme.LocalAppColors

/** The player's FIDE Online Arena rating after a game: the change, the total and the way to a title. */
@Composable
fun RatingSummary(info: GameEndInfo) {
    // Used below for format strings with arguments, resolved through getString during composition.
    val context = LocalContext.current
    val accent = LocalAppColors.current.palette.accent
    // Only an exact zero total selects the prompt layout, whatever the rating change is.
    if (info.totalRating == 0) {
        // Фрагмент для неоцененных игроков
        Row(Modifier.padding(12.dp)) {
            Text(stringResource(R.string.determine_your_initial_foa_rating), Modifier.weight(1f), fontSize = 14.sp)
            Text(
                stringResource(R.string.it_interesting_game),
                Modifier.weight(1f).padding(start = 16.dp).align(Alignment.Bottom),
                fontSize = 22.sp
            )
        }
    } else {
        // A change of zero counts as not gained, so it gets the progress bar and the "over"
        // wording.
        val gained = info.rating > 0
        val sign = if (gained) "+" else ""
        Row(Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp)) {
            Column(Modifier.weight(1f)) {
                // %d already prints a minus sign, so sign only adds "+": 12 gives "+12", -8 gives
                // "-8", 0 gives "0". The default locale applies.
                Text(String.format(sign + "%d", info.rating), fontSize = 40.sp)
                Text(stringResource(R.string.foa_rating_points), fontSize = 14.sp)
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(info.totalRating.toString(), fontSize = 40.sp)
                    // Passing null as the content description leaves the icon out of accessibility
                    // announcements.
                    Icon(painterResource(R.drawable.ic_fide), null, Modifier.padding(start = 8.dp), tint = accent)
                }
                Text(stringResource(R.string.foa_rating), fontSize = 14.sp)
            }
            // The right column only appears when the total has reached titleRating; a total of
            // 1450 against 1500 leaves the left column alone with its full weight.
            if (info.totalRating >= info.titleRating) {
                Column(Modifier.weight(1f).padding(start = 16.dp, top = 12.dp)) {
                    // info.progress is passed as a lambda, so it is read when the bar draws; the
                    // indicator expects a fraction from 0 to 1.
                    if (!gained) {
                        LinearProgressIndicator(
                            progress = { info.progress },
                            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)
                                .border(1.dp, accent, RoundedCornerShape(16.dp)).clip(RoundedCornerShape(16.dp)),
                            color = accent,
                            trackColor = Color.Transparent
                        )
                    }
                    // Timer type by ordinal: 2 is rapid, 1 is blitz, anything else (or none) is bullet
                    val timerFormat = context.getString(
                        when (info.gameTimerType?.ordinal) {
                            2 -> R.string.rapid
                            1 -> R.string.blitz
                            else -> R.string.bullet
                        }
                    )
                    // A gain uses the "surpassed" wording and no gain uses the "over" wording.
                    // Both take the threshold titleRating and the timer label.
                    Text(
                        if (gained) context.getString(R.string.you_surpassed_in_format, info.titleRating, timerFormat)
                        else context.getString(R.string.you_rating_is_over_format, info.titleRating, timerFormat),
                        fontSize = 14.sp
                    )
                    // A gain shows gamesTotal; otherwise the count is the games still to play, so
                    // 10 total and 7 done gives 3.
                    Text(
                        if (gained) context.getString(R.string.fight_for_fide_arena_format, info.gamesTotal)
                        else context.getString(R.string.qualify_for_fide_arena_format, info.gamesTotal - info.gamesDone),
                        Modifier.padding(top = 8.dp),
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}
