package app.home.ratings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import app.ratings.RatingType
import app.ratings.RatingsScreenData
import com.fenvefen.feature_home.ui.ratings.RatingsUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A sticky tab header followed by one pager item for each rating section, in the order of
 * data.sections.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun LazyListScope.ratingSections(
    state: RatingsUiState.Success,
    screen: RatingsFragment,
    typeContent: (RatingType, Int) -> Unit,
    coroutineScope: CoroutineScope,
    sectionContent: (RatingsScreenData.RatingSection, Int) -> Unit,
) {
    val data = state.data
    data.sections.forEach { section ->
        val pagerState = section.pagerState
        val type = section.sectionType
        stickyHeader(key = type.key) {
            screen.StatHeader(
                type.iconRes, type.nameRes, section.tabsTextResIds, pagerState.currentPage,
                { index ->
                    typeContent(type, index)
                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                },
                // "Show all" opens the page currently shown in the pager.
                { sectionContent(section, pagerState.currentPage) },
            )
        }
        item { RatingSectionItem(section.types, pagerState, screen) }
    }
}
