package app.home.ratings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import app.ratings.RatingsScreenData
import kotlinx.collections.immutable.ImmutableList

/**
 * Shows a section's pages in a horizontal pager driven by the section's pagerState, the same state
 * the header reads.
 */
internal class RatingSectionItem(
    private val pages: ImmutableList<RatingsScreenData.SectionPage>,
    private val pagerState: PagerState,
    private val screen: RatingsFragment,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // When the change bits report nothing new and the composer may skip, the pager is not
        // recomposed.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The page count is tied to pages.size, so RatingSectionContent only ever receives
            // valid indices.
            val pageCount = pages.size
            // The page lambda is held under a fixed key with tracking on, so it keeps its identity
            // across recompositions.
            val content = composableLambda(composer, -717859112, true, RatingSectionContent(pages, screen))
            HorizontalPager(
                pageCount = pageCount,
                state = pagerState,
                pageContent = content as @Composable (page: Int) -> Unit,
            )
        }
    }
}
