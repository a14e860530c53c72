package app.home.ratings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ratings.RatingsScreenData
import app.theme.LocalAppColors
import kotlinx.collections.immutable.ImmutableList

/**
 * Renders one pager page: the player cards of pages[page], each followed by a divider.
 */
internal class RatingSectionContent(
    private val pages: ImmutableList<RatingsScreenData.SectionPage>,
    private val screen: RatingsFragment,
) : Function3<Int, Composer, Int, Unit> {
    override fun invoke(page: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller gives no change state for page, it is computed here: 4 if page changed,
        // 2 if it did not.
        if (changed and 0xe == 0) {
            dirty = changed or (if (composer.changed(page)) 4 else 2)
        }
        // Skips recomposition when page is unchanged and the composer allows skipping.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The page must lie within pages. The pager sizes itself to pages.size, so its
                // indices stay in range.
                val players = pages[page].players
                players.forEachIndexed { index, player ->
                    screen.RatingCard(
                        player.rank,
                        player.fullName,
                        player.country,
                        player.avatar,
                        player.rating.toString(),
                        player.title,
                        player.details.delta,
                        player.isVerified,
                        player.isMe,
                        composer,
                        0,
                    )
                    // Every divider but the last is inset 42dp. With 3 players, rows 0 and 1 are
                    // inset and row 2 runs full width.
                    val startPadding = if (index != players.lastIndex) 42 else 0
                    Divider(
                        modifier = Modifier.padding(start = startPadding.dp),
                        color = LocalAppColors.current.colors.divider,
                    )
                }
            }
        }
    }
}
