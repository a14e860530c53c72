/*
 * Builds a scrollable lazy list on top of the foundation LazyLayout. The item provider and measure
 * policy are remembered against their inputs, so they are rebuilt only when those inputs change.
 * Scrolling, clipping, overscroll and semantics are then joined into one modifier chain around the
 * layout. PlaceItems runs during composition and syncs the state's scroll position with the
 * provider whenever the provider has items.
 */
package app.functions

import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.lazyLayoutSemantics
import androidx.compose.foundation.overscroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
fun LazyLayout(state: LazyItemsState, orientation: Orientation, slots: Density.(Constraints) -> LazyItemsSlots, modifier: Modifier = Modifier, contentPadding: PaddingValues = PaddingValues(0.0.dp), reverseLayout: Boolean = false, flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(), userScrollEnabled: Boolean = true, beforeContentPadding: Dp = 0.dp, afterContentPadding: Dp = 0.dp, content: LazyItemsScope.() -> Unit) {
    val overscrollEffect = ScrollableDefaults.overscrollEffect()
    // rememberUpdatedState lets the remembered provider read the newest content lambda without
    // being rebuilt when the caller passes a new one; StateLambda kind 0 reads it back as a
    // function.
    val latestContent = rememberUpdatedState(content)
    // Keyed only on state, so a change of content alone keeps the same provider instance.
    val intervalContent = remember(state) { ItemProviderImpl(state, StateLambda(0, latestContent)) }
    // A change to padding, direction, orientation, extra padding or the slot factory rebuilds the
    // measure policy.
    val measurePolicy = remember(state, intervalContent, contentPadding, reverseLayout, orientation, beforeContentPadding, afterContentPadding, slots) {
        LazyItemsMeasurePolicy(orientation, slots, state, intervalContent, contentPadding, reverseLayout, beforeContentPadding, afterContentPadding)
    }
    val semanticState = remember(state, reverseLayout) { LazyItemsSemanticState(state) }
    val scrollState = state
    // Runs on every recomposition, before the layout itself is emitted.
    PlaceItems(intervalContent, scrollState)
    val layoutDirection = LocalLayoutDirection.current
    // For example, a vertical list with reverseLayout false passes reverseDirection true to
    // scrollable, while a horizontal right-to-left list with reverseLayout false passes false.
    androidx.compose.foundation.lazy.layout.LazyLayout(
        itemProvider = intervalContent,
        modifier = modifier
            .then(state.layoutModifier)
            .clipScrollableContainer(orientation)
            .overscroll(overscrollEffect)
            .scrollable(
                state = state,
                orientation = orientation,
                overscrollEffect = overscrollEffect,
                enabled = userScrollEnabled,
                // Horizontal scrolling in right-to-left layouts keeps the layout's own direction
                reverseDirection = if (layoutDirection == LayoutDirection.Rtl && orientation != Orientation.Vertical) reverseLayout else !reverseLayout,
                flingBehavior = flingBehavior,
                interactionSource = state.interactionSource
            )
            .lazyLayoutSemantics(intervalContent, semanticState, orientation, userScrollEnabled, reverseLayout),
        prefetchState = state.prefetchState,
        measurePolicy = measurePolicy
    )
}

@Composable
fun PlaceItems(measure: LazyLayoutItemProvider, state: LazyItemsState) {
    // An empty provider leaves the scroll position untouched.
    if (measure.itemCount > 0) {
        state.updateScrollPosition(measure)
    }
}
