/*
 * A Compose card for one registered tournament player, built as a single Box whose children are
 * pinned to its corners and centre. Rank sits top-left and points top-right, with the avatar and
 * name in the centre. Title and rating sit bottom-left and the country bottom-right. Children
 * aligned within one Box are not kept apart, so a long centred name or a wide bottom row can draw
 * over the corner texts.
 */
package app.tournament.info

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import app.buttons.Avatar
import theme.LocalColors
import theme.LocalTypography

@Composable
fun RegisteredUserCard(registeredUser: RegisteredUser) {
    // fillMaxSize makes the card take all the space its parent offers, so the caller's cell
    // decides the card's size. The 8 dp padding insets every corner child by the same amount.
    Box(modifier = Modifier.fillMaxSize().padding(8.dp)) {
        // The rank is the format argument of the winner_place string resource. It is drawn in a
        // fixed grey instead of a theme colour.
        Text(
            stringResource(R.string.winner_place, registeredUser.rank),
            Modifier.align(Alignment.TopStart),
            color = Color(0xFFADACAC),
            style = LocalTypography.current.typography.label
        )
        // The points are formatted through the points resource and share the theme's label style
        // with the rank.
        Text(
            stringResource(R.string.points, registeredUser.points),
            Modifier.align(Alignment.TopEnd),
            color = LocalColors.current.colors.primaryText,
            style = LocalTypography.current.typography.label
        )
        // fillMaxWidth gives the centred column the full card width, so the name can wrap across
        // it inside its own horizontal padding.
        Column(
            Modifier.align(Alignment.Center).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // isVerified is true for any nonzero fideId, so a fideId of 0 always yields false.
            Avatar(
                registeredUser.avatarThumbnails.small,
                40f.dp,
                isVerified = registeredUser.fideId != 0,
                Modifier.padding(top = 24.dp)
            )
            Spacer(Modifier.height(8.dp))
            // Capping the name at two lines, with an ellipsis beyond that, stops long names from
            // growing the centre column further downward.
            Text(
                registeredUser.fullName,
                Modifier.padding(horizontal = 8.dp),
                color = LocalColors.current.colors.primaryText,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gerbera)),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        Row(Modifier.align(Alignment.BottomStart)) {
            // For an empty title the badge is skipped entirely, so the rating then starts at the
            // row's left edge.
            if (registeredUser.foaTitle.isNotEmpty())
                // Padding before and after the border leaves 4 dp outside it and 2 dp between the
                // border and the text. The border is semi-transparent white with corners rounded
                // at 10 percent.
                Text(
                    registeredUser.foaTitle,
                    Modifier
                        .padding(end = 4.dp)
                        .border(1.dp, Color(0x4DFFFFFF), RoundedCornerShape(10))
                        .padding(2.dp),
                    color = LocalColors.current.colors.primaryText,
                    fontSize = 10.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            // The rating uses the same chained padding as the title but has no border. Its 12 sp
            // size is larger than the title's 10 sp.
            Text(
                registeredUser.rating.toString(),
                Modifier.padding(end = 4.dp).padding(2.dp),
                color = LocalColors.current.colors.primaryText,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
        }
        // No font size is set here, so the country name takes the default Text size, unlike its
        // bottom-row neighbours.
        Text(
            registeredUser.countryName,
            Modifier.align(Alignment.BottomEnd).padding(end = 4.dp).padding(2.dp),
            color = LocalColors.current.colors.primaryText,
            fontFamily = FontFamily(Font(R.font.gerbera))
        )
    }
}
