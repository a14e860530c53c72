/*
 * Restart lambda that re-runs the active games section of one of three fragment types, forwarding
 * the captured modifier, changed mask and defaults mask.
 */
package home.profile.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import com.fenvefen.feature_home.ui.profile.ProfileFragment
import com.fenvefen.feature_home.ui.puzzles.categories.PuzzleCategoriesFragment
import com.fenvefen.feature_home.ui.puzzles.game.PuzzleGameFragment

class ScreenContentDispatcher(
    val target: Fragment,
    val modifier: Modifier,
    val changedFlags: Int,
    val changedFlags2: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * The changed argument received here is unused. Each branch instead passes the stored
     * changedFlags, with its lowest bit set, through updateChangedFlags, and passes changedFlags2
     * as the defaults mask.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // kind selects which fragment type the target is
        when (kind) {
            // The casts are not checked against kind, so a target whose type does not match throws
            // ClassCastException. Any kind other than 0 or 1 is treated as PuzzleGameFragment.
            0 -> (target as ProfileFragment).ActiveGamesSection(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
                defaults = changedFlags2,
            )
            1 -> (target as PuzzleCategoriesFragment).ActiveGamesSection(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
                defaults = changedFlags2,
            )
            else -> (target as PuzzleGameFragment).renderActiveGames(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
                defaults = changedFlags2,
            )
        }
    }
}
