/*
 * Renders the end-of-game panel: two icons, a result line, and a tappable link that forwards to
 * onFoaRatingClick. The isInteresting flag picks the result string and also decides whether the
 * right side shows a large headline or an empty spacer. Only isYouFidePlayer is read from info.
 * The left column and the right side both have weight 1f, so each takes half the row.
 */
package app.game.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.game.GameEndInfo
import theme.LocalAppColors

@Composable
fun GameEndSummary(
    info: GameEndInfo,
    isInteresting: Boolean,
    onFoaRatingClick: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(12.dp)
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Row {
                Icon(
                    painter = painterResource(id = R.drawable.ic_fide),
                    contentDescription = null,
                    tint = LocalAppColors.current.palette.textPrimary
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_arena),
                    contentDescription = null,
                    tint = LocalAppColors.current.palette.textPrimary,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
            // With isInteresting true and isYouFidePlayer true, the result is end_human_fr. With
            // isInteresting true and isYouFidePlayer false, it is end_bot_wcr. With isInteresting
            // false, it is officially_complete, and info is not read.
            val resultText = if (isInteresting) {
                if (info.isYouFidePlayer) {
                    R.string.end_human_fr
                } else {
                    R.string.end_bot_wcr
                }
            } else {
                R.string.officially_complete
            }
            Text(
                text = stringResource(id = resultText),
                fontSize = 14.sp,
                modifier = Modifier.padding(top = 8.dp)
            )
            // Only this text's bounds respond to taps, not the whole column.
            Text(
                text = stringResource(id = R.string.get_foa_rating),
                fontSize = 14.sp,
                color = LocalAppColors.current.palette.accent,
                modifier = Modifier.clickable(
                    onClick = onFoaRatingClick
                )
            )
        }

        if (isInteresting) {
            // CenterVertically centers the headline against the taller left column.
            Text(
                text = stringResource(id = R.string.it_interesting_game),
                fontSize = 22.sp,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically)
            )
        } else {
            // The weighted spacer keeps the left column at half width when there is no headline,
            // so the column's width stays the same in both cases.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
