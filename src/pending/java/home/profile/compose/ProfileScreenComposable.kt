/*
 * Restart lambda that re-invokes ProfileDetails with the state and padding it captured when it was
 * built.
 */
package home.profile.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.fenvefen.feature_home.ui.profile.ProfileFragment
import userinfo.UserInfo
import y.r0_2

class ProfileScreenComposable(
    val screen: ProfileFragment,
    val uiState: UserInfo,
    val contentPadding: r0_2,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is ignored. The captured changedFlags, with its lowest bit
        // forced on, goes through updateChangedFlags instead.
        screen.ProfileDetails(
            uiState = uiState,
            contentPadding = contentPadding,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1),
        )
    }
}
