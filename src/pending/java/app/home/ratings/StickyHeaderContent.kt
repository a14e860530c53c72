/*
 * Draws a rating section's sticky header as LazyItemScope content: unless Compose can skip the
 * call, it remembers a tab-selection lambda for onTabSelected and passes it, with the stored
 * title, tabs, current page and show-all callback, to RatingSectionHeader.
 */
package app.home.ratings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import kotlinx.collections.immutable.ImmutableList

internal class StickyHeaderContent(
    private val screen: RatingsFragment,
    private val id: Int,
    private val titleRes: Int,
    private val tabs: ImmutableList<Int>,
    private val currentPage: Int,
    private val onTabSelected: (Int) -> Unit,
    private val onShowAll: () -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tab callback is remembered per onTabSelected instance.
            composer.startReplaceableGroup(1157296644)
            val invalid = composer.changed(onTabSelected)
            var rememberedValue = composer.rememberedValue()
            // A new lambda is stored on the first composition, when the slot still holds
            // Composer.Empty, or when onTabSelected differs from the one last recorded; otherwise
            // the earlier lambda is reused, so the header receives the same callback instance
            // across recompositions.
            if (invalid || rememberedValue === Composer.Empty) {
                rememberedValue = { index: Int -> onTabSelected(index) }
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceableGroup()
            screen.RatingSectionHeader(
                id, titleRes, tabs, currentPage, rememberedValue as (Int) -> Unit,
                onShowAll, composer, 0,
            )
        }
    }
}
