/*
 * Draws one tournament as a Compose card with a cover image, text details and a join/leave button,
 * in a compact fixed-width form or a wide full-width form. TournamentCard picks colors from isDark
 * and the layout from compact, and calls formatDate to turn startTime epoch millis into a date
 * label. In wide mode the label shows only the date and sits above the card; in compact mode it
 * includes the hour and sits below. Taps on the card body go to onClick, while the button calls
 * ifJoined or ifNotJoined depending on joined. The card keeps no state of its own, so every value
 * comes from its parameters or the theme.
 */
package app.home.tournaments

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fenvefen.feature_home.R
import theme.DarkCardColor
import theme.DarkSubtextColor
import theme.DateTextColor
import theme.LocalAppColors
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * participants and region are shown exactly as passed in, and the three callbacks default to doing
 * nothing, so a caller can omit any it doesn't handle.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TournamentCard(
    imageUrl: String,
    title: String,
    subtitle: String,
    participants: String,
    region: String,
    joined: Boolean,
    isDark: Boolean,
    startTime: Long,
    compact: Boolean,
    onClick: () -> Unit = {},
    ifNotJoined: () -> Unit = {},
    ifJoined: () -> Unit = {},
) {
    // Every text in the card uses this one light font family.
    val gerberaLightFont = FontFamily(
        Font(R.font.gerbera_light)
    )
    // The compact card has a fixed width of 372dp. The wide card fills its parent less 16dp at the
    // end, and together with the 16dp start padding on the Column below this leaves equal margins
    // on both sides.
    val modifier =
        if (compact) Modifier
            .width(372.dp)
        else Modifier
            .fillMaxWidth()
            .padding(end = 16.dp)

    // Dark mode uses a fixed dark card color, while the other mode takes the card background from
    // the app palette in LocalAppColors.
    val containerColor =
        if (isDark) DarkCardColor
        else LocalAppColors.current.palette.cardBackground
    // The title color follows isDark: the black resource when isDark is true and the white
    // resource otherwise.
    val textColor = colorResource(if (isDark) R.color.black else R.color.white)
    val subTextColor = if (isDark) DarkSubtextColor else colorResource(R.color.gray_light)

    Column(
        modifier.padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
    ) {
        // The wide layout puts the date alone, such as "Mar 5", above the card, and the compact
        // layout adds the hour below it instead, so only one date label ever shows.
        if (!compact)
            Text(
                text = formatDate(hour = false, millis = startTime),
                color = DateTextColor,
                fontSize = 16.sp,
                fontFamily = gerberaLightFont,
                modifier = Modifier
                    .padding(
                        end = 0.dp,
                        top = 0.dp,
                        start = 0.dp,
                        bottom = 6.dp
                    )
            )

        Card(
            onClick = onClick,
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = containerColor)
        ) {

            Row(modifier = Modifier.fillMaxWidth(1f)) {

                // The image takes 60% of the row width in compact mode and 45% in wide mode, at a
                // fixed 225dp height. Crop fills that box, and the gray rounded background shows
                // through until an image is drawn.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = "Chess Tournament",
                    modifier = Modifier
                        .fillMaxWidth(if (compact) 0.6f else 0.45f)
                        .height(225.dp)
                        .background(Color.Gray, RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )

                // The text column gets the width the image leaves over in the row.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 12.dp)
                ) {

                    Text(
                        modifier = Modifier.padding(
                            top = 8.dp,
                            end = 0.dp,
                            bottom = 8.dp,
                            start = 0.dp
                        ),
                        text = title,
                        color = textColor,
                        fontSize = 15.sp,
                        fontFamily = gerberaLightFont
                    )

                    Text(
                        text = subtitle,
                        color = subTextColor,
                        fontSize = 15.sp,
                        fontFamily = gerberaLightFont
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Text(
                            text = participants,
                            color = subTextColor,
                            fontSize = 15.sp,
                            fontFamily = gerberaLightFont
                        )

                        // Only the drawable changes with isDark, and the tint recolors it to
                        // subTextColor either way.
                        Icon(
                            painterResource(
                                if (isDark) R.drawable.ic_foa_rated_white else R.drawable.ic_rated
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(20.dp)
                                .padding(start = 8.dp),
                            tint = subTextColor
                        )

                        // In the wide layout the region sits on the same line as the participants
                        if (!compact) {

                            Icon(
                                painterResource(R.drawable.ic_worldwide_logo),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(24.dp)
                                    .padding(start = 4.dp),
                                tint = subTextColor
                            )

                            Text(
                                text = region,
                                color = subTextColor,
                                fontSize = 15.sp,
                                fontFamily = gerberaLightFont
                            )
                        }
                    }

                    // Compact mode has no room beside the participants, so the region gets its own
                    // row under them, with 8dp of bottom padding before the button.
                    if (compact)
                        Row(
                            modifier = Modifier.fillMaxWidth(1f),
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // The -6dp offset moves the padded icon left so the globe lines up
                            // with the text start above it.
                            Icon(
                                painterResource(R.drawable.ic_worldwide_logo),
                                contentDescription = null,
                                modifier = Modifier
                                    .offset(x = (-6).dp)
                                    .size(24.dp)
                                    .padding(bottom = 8.dp),
                                tint = subTextColor
                            )

                            Text(
                                text = region,
                                color = subTextColor,
                                fontSize = 15.sp,
                                fontFamily = gerberaLightFont,
                                modifier = Modifier.padding(bottom = 8.dp)
                            )
                        }

                    // The button colors flip with joined: white with black "leave" text when
                    // joined, black with white "join" text when not. clip comes before background
                    // and clickable, so the cut corners shape both the fill and the touch ripple.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .clip(CutCornerShape(6.dp))
                            .background(if (joined) Color.White else Color.Black)
                            .clickable(
                                onClick = {
                                    if (joined) ifJoined()
                                    else ifNotJoined()
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {

                        val joinText =
                            if (joined) stringResource(R.string.leave)
                            else stringResource(R.string.join)

                        Text(
                            text = joinText,
                            color = if (joined) Color.Black else Color.White,
                            fontFamily = gerberaLightFont,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .padding(vertical = 4.dp)
                        )
                    }
                }
            }
        }

        // The compact card shows the date with its hour below the card, for example "Jan 1 ∙
        // 00:00".
        if (compact)
            Text(
                text = formatDate(hour = true, millis = startTime),
                color = DateTextColor,
                fontSize = 16.sp,
                fontFamily = gerberaLightFont,
                modifier = Modifier
                    .padding(top = 6.dp)
            )
    }
}

/**
 * Turns epoch milliseconds into a label in the device's default time zone, with English month
 * abbreviations. For example, millis = 0 in a UTC zone gives "Jan 1 ∙ 00:00" when hour is true and
 * "Jan 1" when hour is false. Because the zone comes from the device, the same millis can fall on
 * a different day elsewhere.
 */
fun formatDate(
    hour: Boolean,
    millis: Long
): String {

    val formatter = if (hour)
        DateTimeFormatter.ofPattern("MMM d ∙ HH:mm", Locale.ENGLISH)
    else
        DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH)

    // An Instant has no zone of its own, so withZone is needed to resolve the month, day and hour
    // fields; without it, format throws for these patterns.
    return formatter
        .withZone(ZoneId.systemDefault())
        .format(Instant.ofEpochMilli(millis))
}
