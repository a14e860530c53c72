package app.home.ratings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ratings.RatingsScreenData
import kotlinx.collections.immutable.ImmutableList
import theme.LocalAppColors

/** One pager page: the player cards of pages[page], each followed by a divider. */
@Composable
internal fun RatingSectionContent(
    pages: ImmutableList<RatingsScreenData.Section>,
    page: Int,
    screen: RatingsFragment,
) {
    Column {
        // The pager sizes itself to the sections, so page stays in range.
        val players = pages.getOrNull(page)?.players.orEmpty()
        players.forEachIndexed { index, player ->
            screen.RatingCard(
                player.rank,
                player.fullName,
                player.country,
                player.rating,
                player.avatar.orEmpty(),
                player.title,
                player.deltas.rankDeltaState,
                player.isVerified,
                player.isMe,
            )
            // Every divider but the last is inset 42dp.
            val startPadding = if (index != players.lastIndex) 42 else 0
            Divider(modifier = Modifier.padding(start = startPadding.dp), color = LocalAppColors.current.palette.divider)
        }
    }
}
