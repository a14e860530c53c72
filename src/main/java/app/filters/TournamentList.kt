/*
 * Shows the user's tournaments as a titled, scrollable list grouped by start time, with a card per
 * tournament and a small rounded handle bar for a bottom sheet. TournamentList reads the title and
 * the grouped tournaments from the bottom-sheet part of TournamentsState, emits one header per
 * group, and hands each tournament to TournamentItem. Each card turns a tap on its body into
 * onTournamentClick with the tournament id. Its leave button sends the same id to onLeaveClick,
 * and the button is enabled only while the tournament is Upcoming.
 */
package app.filters

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.MyTournament
import com.fenvefen.feature_home.domain.model.tournament.Tournament
import app.buttons.ContentColors
import app.home.state.TournamentsState
import theme.LocalAppTypography

/**
 * Emits the title and the list as two siblings with no wrapping container, so the caller's layout
 * decides how they stack.
 */
@Composable
fun TournamentList(
    state:            TournamentsState,
    onTournamentClick: (Int) -> Unit,
    onLeaveClick:      (Int) -> Unit,
) {
    // Read once here and passed to every item, where it resolves the grey_light colour for the
    // time label.
    val context = LocalContext.current
    // The 12dp side padding matches the list's horizontal padding, so the title lines up with the
    // rows.
    Text(
        text     = state.myTournamentsBottomSheetState.title,
        style    = LocalAppTypography.current.styles.title,
        color    = ContentColors.titleText,
        modifier = Modifier.padding(start = 12.dp, end = 12.dp),
    )
    // The 16dp spacing applies between every lazy item, including between a group header and its
    // first tournament.
    LazyColumn(
        modifier            = Modifier.padding(horizontal = 12.dp),
        contentPadding      = PaddingValues(vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Each entry is destructured into a start time and its tournaments. Groups appear in the
        // collection's iteration order, and a group with no tournaments still gets its header.
        state.myTournamentsBottomSheetState.tournaments.forEach { (startTime, tournaments) ->
            item {
                // Builds a header object from the group's start time and calls its invoke inside
                // this item's scope.
                with(TitleHeaderItem(startTime)) { invoke() }
            }
            items(tournaments) { tournament ->
                TournamentItem(context, tournament, onTournamentClick, onLeaveClick)
            }
        }
    }
}
// Small rounded handle bar
@Composable
fun Divider(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(4.dp),
    color: Color = Color.White.copy(0.5f)
) = Surface(
    modifier = modifier
        .padding(top = 8.dp, bottom = 12.dp),
    shape = shape,
    color = color) {
    // The 32x4dp box gives the Surface its size. The padding is set on the modifier passed to
    // Surface, so it sits outside the coloured shape.
    Box(Modifier.size(width = 32.dp, height = 4.dp))
}
/**
 * The leave button calls onLongClick, which TournamentList fills with onLeaveClick, so the name
 * does not describe a long press here.
 */
@Composable
fun TournamentItem(
    context: Context,
    tournament: MyTournament,
    onClick: (Int) -> Unit,
    onLongClick: (Int) -> Unit
) {
    Row {
        // A fixed 52x71dp slot with right-aligned text keeps every start time flush against its
        // card, whatever the time string's length.
        Text(
            modifier = Modifier
                .width(52.dp)
                .height(71.dp)
                .padding(end = 11.dp),
            text = tournament.startTimeFormatted,
            color = Color(context.getColor(R.color.grey_light)),
            fontFamily = FontFamily(Font(R.font.gerbera)),
            fontSize = 15.sp,
            textAlign = TextAlign.End
        )
        // clickable comes before clip, so the touch area is the whole box. background comes before
        // padding, so the colour fills the padded area. IntrinsicSize.Min sizes the height to the
        // content's minimum intrinsic height.
        Box(
            modifier = Modifier
                .clickable { onClick(tournament.id) }
                .fillMaxWidth(1f)
                .height(IntrinsicSize.Min)
                .clip(RoundedCornerShape(4.dp))
                .background(Color(0xFFB4966E))
                .padding(start = 10.dp, top = 6.dp, end = 6.dp, bottom = 4.dp)
        ) {
            // Box stacks its children, so this column sits at the top start while the button is
            // aligned to the top end.
            Column(
                modifier = Modifier
                    .width(210.dp)
                    .padding(vertical = 5.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // The title is limited to 80% of the 210dp column, about 168dp, and ellipsized
                // after one line.
                Text(
                    text = tournament.title,
                    modifier = Modifier.fillMaxWidth(0.8f),
                    style = LocalAppTypography.current.styles.body,
                    color = ContentColors.primaryText,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Joins the two values with a comma and space, for example timeControl "3+2" and
                // tournamentType "Swiss" give "3+2, Swiss".
                Text(
                    text = tournament.timeControl + ", " + tournament.tournamentType,
                    style = LocalAppTypography.current.styles.body,
                    color = ContentColors.primaryText.copy(0.5f)
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // For example, 5 signed up out of 16 gives "5/16 ", with a trailing space in
                    // addition to the 4dp end padding.
                    Text(
                        text = "${tournament.signedUpPlayersAmount}/${tournament.playersAmount} ",
                        modifier = Modifier.padding(end = 4.dp),
                        style = LocalAppTypography.current.styles.body,
                        color = ContentColors.primaryText.copy(0.5f)
                    )
                    // The rating icon and range appear only when the range string is non-empty.
                    // The fide drawable is used for RatingType.fide, and the small rated drawable
                    // for every other rating type.
                    if (tournament.tournamentRatingRange.isNotEmpty()) {
                        Icon(
                            painter = painterResource(id = if (tournament.ratingType == Tournament.RatingType.fide) R.drawable.ic_foa else R.drawable.ic_rated_small),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 4.dp),
                            tint = ContentColors.primaryText.copy(0.5f)
                        )
                        Text(
                            text = tournament.tournamentRatingRange,
                            modifier = Modifier.padding(end = 8.dp),
                            style = LocalAppTypography.current.styles.body,
                            color = ContentColors.primaryText.copy(0.5f)
                        )
                    }
                    // The worldwide icon appears only when both allowedCountry and regions are
                    // empty. If either one has entries, the country icon is shown instead.
                    Icon(
                        painter = painterResource(
                            id =
                            if (tournament.allowedCountry.isEmpty() && tournament.regions.isEmpty())
                                R.drawable.ic_worldwide_logo
                            else
                                R.drawable.ic_country
                        ),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 2.dp),
                        tint = ContentColors.primaryText.copy(0.5f)
                    )
                    Text(
                        text = tournament.tournamentAllowedPlace,
                        style = LocalAppTypography.current.styles.body,
                        color = ContentColors.primaryText.copy(0.5f)
                    )
                }
            }

            // Aligned to the card's top end and enabled only for TournamentStatus.Upcoming. When
            // disabled, the container stays white and only the text turns gray.
            Button(
                onClick = {
                    onLongClick(tournament.id)
                },
                modifier = Modifier.align(Alignment.TopEnd),
                enabled = tournament.status == TournamentStatus.Upcoming,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = Color.DarkGray,
                    disabledContainerColor = Color.White,
                    disabledContentColor = Color.Gray,
                ),
            ) {
                // The label comes from a string resource.
                Text(text = stringResource(R.string.tournament_item_leave_btn))
            }
        }
    }
}
