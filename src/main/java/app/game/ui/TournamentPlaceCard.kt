/*
 * Builds one player's tournament result card: ordinal place, a status label, points, rating and
 * rating change, stacked inside a Card. Every value arrives as a ready string except the place
 * number, which is turned into an English ordinal here. The tournament's kind and the finished
 * flag choose the label under the place.
 */
package app.game.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import common.nonScaled
import theme.LocalAppColors
import com.fenvefen.core_rest.api.online.models.response.GameInfoResponse
import com.fenvefen.feature_game.R

@Composable
fun PlaceCard(
    place: Int,
    isFinished: Boolean,
    point: String,
    rating: String,
    ratingDelta: String,
    tournament: GameInfoResponse.TournamentResponse
) {
    // Card lays out its children as a column, so the row and the texts below stack top to bottom
    // in call order.
    Card(
        modifier = Modifier
            .fillMaxWidth(1F),
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.palette.cardBackground)
    ) {
        // Both texts align by baseline, so the 29sp suffix sits on the same text line as the 35sp
        // number. Without this they would align only by the row's bottom edge.
        Row(
            modifier = Modifier.padding(start = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = place.toString(),
                modifier = Modifier.alignByBaseline(),
                color = LocalAppColors.current.palette.textPrimary,
                fontSize = 35.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera))
            )

            // English ordinal suffix for the place number
            val suffix = when {
                // This check comes first so that 11, 12, 13, 111 and 112 get "th" rather than
                // "st", "nd" or "rd". Examples: 21 gives "st", 102 gives "nd", 113 gives "th".
                // Zero gives "th", and so does a negative place such as -1, because -1 % 10 is -1.
                place % 100 in 10..19 -> "th"
                place % 10 == 1 -> "st"
                place % 10 == 2 -> "nd"
                place % 10 == 3 -> "rd"
                else -> "th"
            }

            Text(
                text = suffix,
                modifier = Modifier.alignByBaseline(),
                color = LocalAppColors.current.palette.textPrimary,
                fontSize = 29.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
        }

        // The place_so_far string is used when the tournament is finished or its kind is anything
        // other than 2. Only an unfinished kind-2 tournament gets the lowercased place string.
        val placeSoFar = if (isFinished || tournament.kind != 2) {
            stringResource(R.string.place_so_far)
        } else {
            stringResource(R.string.place).lowercase()
        }

        Text(
            text = placeSoFar,
            modifier = Modifier.padding(start = 8.dp),
            color = LocalAppColors.current.palette.textPrimary,
            fontFamily = FontFamily(Font(R.font.gerbera))
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The points string is shown twice: raw in large type here, and again as the argument to
        // the point_count resource below.
        Text(
            text = point,
            modifier = Modifier.padding(start = 8.dp),
            color = LocalAppColors.current.palette.textPrimary,
            fontSize = 35.sp.nonScaled(),
            fontFamily = FontFamily(Font(R.font.gerbera))
        )

        Text(
            text = stringResource(R.string.point_count, point),
            modifier = Modifier.padding(start = 8.dp),
            color = LocalAppColors.current.palette.textPrimary,
            fontSize = 16.sp.nonScaled(),
            fontFamily = FontFamily(Font(R.font.gerbera))
        )

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier.padding(start = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The rating is shown raw, with 8dp of end padding separating it from the icon beside
            // it.
            Text(
                text = rating,
                modifier = Modifier.padding(end = 8.dp),
                color = LocalAppColors.current.palette.textPrimary,
                fontSize = 35.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera))
            )

            // With a null content description, accessibility services treat this icon as
            // decorative.
            Image(
                painter = painterResource(id = R.drawable.ic_rated),
                contentDescription = null
            )
        }

        // The bottom padding on this last text is the only space between the content and the
        // card's lower edge.
        Text(
            text = stringResource(R.string.internal_rating_delta, ratingDelta),
            modifier = Modifier.padding(start = 8.dp, bottom = 8.dp),
            color = LocalAppColors.current.palette.textPrimary,
            fontFamily = FontFamily(Font(R.font.gerbera))
        )
    }
}
