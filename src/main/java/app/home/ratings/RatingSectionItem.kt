/*
 * Shows one rating section as a horizontal pager: the page count and scroll position come from the
 * caller's pagerState, and each page index is rendered by RatingSectionContent against pages.
 */
package app.home.ratings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import app.ratings.RatingsScreenData
import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun RatingSectionItem(
    pages: ImmutableList<RatingsScreenData.Section>,
    pagerState: PagerState,
    screen: RatingsFragment,
) {
    HorizontalPager(state = pagerState) { page -> RatingSectionContent(pages, page, screen) }
}
