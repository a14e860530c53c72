/*
 * Fills a lazy list with one item per entry in tabs. The content of each item comes from
 * TabItemsLambda, which receives the tabs, the fragment, the shared selected-tab state and the
 * game.
 */
package com.fenvefen.feature_home.ui.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.fenvefen.rep_game.model.GameTimer
import app.home.ui.NullLambda
import app.home.ui.TabItemsLambda
import model.PuzzleItem

/**
 * Class instance to create the items in the LazyRow
 */
class LazyRowContent(
    private val tabs: Array<PuzzleItem>,
    private val fragment: HomeFragment,
    private val selectedTabState: MutableState<PuzzleItem>,
    private val game: GameTimer?,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // With key set to null, items are identified by their position, so reordering tabs does
        // not carry item state along with them. Each item's content type is a NullLambda built
        // from the tab at that index.
        scope.items(
            count = tabs.count(),
            key = null,
            contentType = { NullLambda(tabs[it]) },
            itemContent = TabItemsLambda(tabs, fragment, selectedTabState, game)
        )
    }
}
