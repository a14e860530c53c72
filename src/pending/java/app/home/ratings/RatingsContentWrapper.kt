/*
 * Captures the arguments of a RatingSectionHeader call so Compose can replay that call later as a
 * (Composer, Int) restart lambda.
 */
package app.home.ratings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlinx.collections.immutable.ImmutableList

internal class RatingsContentWrapper(
    private val screen: RatingsFragment,
    private val id: Int,
    private val titleRes: Int,
    private val tabs: ImmutableList<Int>,
    private val currentPage: Int,
    private val onTabSelected: (Int) -> Unit,
    private val onShowAll: () -> Unit,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, force: Int) {
        // The incoming force argument is ignored; changed or 1 sets the low bit, which Compose
        // reads as a forced recomposition, so the header is redrawn rather than skipped.
        screen.RatingSectionHeader(
            id, titleRes, tabs, currentPage, onTabSelected, onShowAll, composer,
            updateChangedFlags(changed or 1),
        )
    }
}
