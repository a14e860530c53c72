/*
 * Draws a one-line badge for a game's RatingSystem: an optional tinted icon followed by a text
 * label. The icon and the label are picked by separate when blocks over the same rating value and
 * coloured from LocalAppColors.
 */
package app.game.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.feature_game.R
import theme.LocalAppColors
import com.fenvefen.rep_game.model.GameSettings.RatingSystem

@Composable
fun RatingBadge(ratingType: RatingSystem, modifier: Modifier = Modifier) {
    // The caller's modifier goes on the Row only; the icon and label use their own fixed
    // modifiers.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A non-rated game shows no icon. Every system other than non-rated and fide falls back to the
        // generic rated icon and label.
        val iconRes = when (ratingType) {
            RatingSystem.non_rated -> null
            RatingSystem.fide -> R.drawable.ic_fide_online_arena
            else -> R.drawable.ic_rated
        }
        // With no icon the Row holds only the Text, which still keeps its 8dp start padding.
        iconRes?.let {
            // contentDescription is null, so the label carries the meaning; the fide icon is drawn
            // at 20dp and all others at 16dp.
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(if (ratingType == RatingSystem.fide) 20.dp else 16.dp),
                tint = LocalAppColors.current.palette.textPrimary
            )
        }
        // Mirrors the icon mapping: non_rated and fide get their own strings and every other
        // system the generic rated string, so non_rated is the only case with a label and no icon.
        val labelRes = when (ratingType) {
            RatingSystem.non_rated -> R.string.non_rated
            RatingSystem.fide -> R.string.foa_rated
            else -> R.string.rated
        }
        // The font family is built from a font resource on each composition, at a fixed 17sp.
        Text(
            text = stringResource(labelRes),
            modifier = Modifier.padding(start = 8.dp),
            color = LocalAppColors.current.palette.textPrimary,
            fontSize = 17.sp,
            fontFamily = FontFamily(Font(R.font.gerbera_light)),
        )
    }
}
