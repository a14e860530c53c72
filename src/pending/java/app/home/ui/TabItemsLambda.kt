package app.home.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.home.model.HomeTab
import com.fenvefen.feature_home.ui.home.HomeFragment
import com.fenvefen.feature_home.ui.home.TimeControlClickListener
import com.fenvefen.rep_game.model.GameTimer

// Item content for the tab list: draws the tab at the given index and marks it when it is the selected one.
fun TabItemsLambda(
    tabs: Array<HomeTab>,
    fragment: HomeFragment,
    selectedTabState: MutableState<HomeTab?>,
    selectedGame: GameTimer
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val tab = tabs[index]
    val isSelected = selectedTabState.value == tab
    fragment.timeControlItem(tab, isSelected, TimeControlClickListener(fragment, selectedGame, selectedTabState))
}
