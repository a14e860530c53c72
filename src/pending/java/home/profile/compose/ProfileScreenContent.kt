/*
 * Content lambda that draws the profile fragment's active games section unless Compose lets it
 * skip.
 */
package home.profile.compose

import androidx.compose.runtime.Composer
import com.fenvefen.feature_home.ui.profile.ProfileFragment

class ProfileScreenContent(val screen: ProfileFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing to recompose: skip this group.
        if ((changed and 0xb) == 2 && composer.skipping) {
            // With changed 2, 2 and 0xb is 2, so a skipping composer jumps to the group end. With
            // changed 3 the result is 3, so the section renders.
            composer.skipToGroupEnd()
        } else {
            screen.ActiveGamesSection(modifier = null, composer = composer, changed = 64, defaults = 1)
        }
    }
}
