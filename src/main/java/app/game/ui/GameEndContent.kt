/*
 * Renders the end-of-game panel as two equal-width columns. The left column shows two icons, a
 * status message chosen by info.isYouFidePlayer and a clickable link that calls onFoaRatingClick.
 * The right column shows the signed rating change and the total rating taken from info. The
 * composable holds no state of its own; everything comes from GameEndInfo and the colors under
 * localAppSpacing.
 */
package app.game.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import app.buttons.localAppSpacing
import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.game.GameEndInfo

@Composable
fun GameEndContent(
    info: GameEndInfo,
    onFoaRatingClick: () -> Unit
) {
    val c = localAppSpacing.current.colors
    Row(
        modifier = Modifier.padding(
            start = 12.dp,
            bottom = 12.dp
        )
    ) {
        // Both columns use weight(1f), so each takes half of the width left after the row's start
        // padding.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 12.dp)
        ) {
            Row {
                Icon(
                    painter = painterResource(R.drawable.ic_fide),
                    contentDescription = null,
                    tint = c.icon
                )
                Icon(
                    painter = painterResource(R.drawable.ic_arena),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 8.dp),
                    tint = c.icon
                )
            }

            // The message switches between two string resources on isYouFidePlayer; nothing else
            // in the panel depends on that flag.
            Text(
                text = stringResource(
                    if (info.isYouFidePlayer)
                        R.string.end_human_fr
                    else R.string.officially_complete
                ),
                modifier = Modifier.padding(top = 8.dp),
                fontSize = 14.sp
            )
            // This text is the only clickable element in the panel, so this line alone is the tap
            // target for onFoaRatingClick.
            Text(
                text = stringResource(R.string.get_foa_rating),
                color = c.link,
                fontSize = 14.sp,
                modifier = Modifier
                    .clickable { onFoaRatingClick() }
            )
        }

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp)
        ) {
            // A plus sign is prepended only for positive values, since %d already prints a minus
            // for negatives: 15 gives "+15", -8 gives "-8" and 0 gives "0".
            Text(
                text = String.format(
                    (if (info.rating > 0) "+" else "") + "%d",
                    info.rating
                ),
                fontSize = 40.sp
            )
            Text(text = stringResource(R.string.rating_points), fontSize = 14.sp)
            // Vertical centering keeps the rated icon aligned with the 40sp total rating number.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = info.totalRating.toString(),
                    fontSize = 40.sp
                )
                Icon(
                    painter = painterResource(R.drawable.ic_rated),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 8.dp),
                    tint = c.icon
                )
            }
            Text(text = stringResource(R.string.internal_rating), fontSize = 14.sp)
        }
    }
}
