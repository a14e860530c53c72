package app.home.ratings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ratings.RatingType
import app.ratings.RatingsScreenData
import com.fenvefen.feature_home.ui.ratings.RatingsUiState
import kotlinx.coroutines.CoroutineScope

/**
 * Emits a sticky tab header followed by one pager item for each rating section, in the order of
 * data.sections.
 */
internal class RatingSectionsLazyContent(
    private val state: RatingsUiState.Success,
    private val screen: RatingsFragment,
    private val typeContent: (RatingType, Int) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val sectionContent: (RatingsScreenData.RatingSection, Int) -> Unit,
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            val data = state.data
            // Each sticky header is keyed by type.id, so two sections sharing a type id would give
            // the lazy list a duplicate key, which it rejects.
            data.sections.forEach { section ->
                val pagerState = section.pagerState
                val type = section.sectionType
                // A section with no stored tab selection falls back to tab 0.
                val selectedTab = data.selectedTabs[type] ?: 0
                // The page is read when the list content is built. The header gets this snapshot,
                // not a live read of the pager.
                val currentPage = pagerState.currentPage
                val onTabSelected = RatingTabSelectedHandler(typeContent, section, coroutineScope, pagerState)
                // selectedTab is captured now, so "show all" opens the tab that was selected when
                // the list was built.
                val onShowAll = RatingSectionShowAllHandler(sectionContent, section, selectedTab)
                stickyHeader(
                    key = type.id,
                    content = composableLambdaInstance(
                        1715815418,
                        true,
                        StickyHeaderContent(
                            screen,
                            type.id,
                            type.titleRes,
                            section.tabs,
                            currentPage,
                            onTabSelected,
                            onShowAll,
                        ),
                    ) as @Composable LazyItemScope.() -> Unit,
                )
                item(
                    content = composableLambdaInstance(
                        891861303,
                        true,
                        RatingSectionItem(section.pages, pagerState, screen),
                    ) as @Composable LazyItemScope.() -> Unit,
                )
            }
        }
    }
}
