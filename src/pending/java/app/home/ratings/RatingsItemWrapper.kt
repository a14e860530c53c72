/*
 * Replays a RatingsScreen call with the stored modifier and flags when Compose restarts that
 * scope; changed is passed with its low force bit set, changedFlags unchanged.
 */
package app.home.ratings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class RatingsItemWrapper(
    private val screen: RatingsFragment,
    private val modifier: Modifier,
    private val changed: Int,
    private val changedFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, force: Int) {
        screen.RatingsScreen(modifier, composer, updateChangedFlags(changed or 1), changedFlags)
    }
}
