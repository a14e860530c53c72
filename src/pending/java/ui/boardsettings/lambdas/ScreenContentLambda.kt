/*
 * Composable content for one of three fragment screens, picked by kind: 0 draws the settings
 * screen, 1 the profile screen, and any other kind the featured-tournaments screen. host is cast
 * to the matching fragment type, so a kind that does not match the host throws ClassCastException.
 */
package ui.boardsettings.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.fragment.app.m_2
import com.fenvefen.feature_home.ui.board_settings.SettingsFragment
import com.fenvefen.feature_home.ui.profile.ProfileFragment
import app.tournaments.ui.FeaturedTournamentsFragment

class ScreenContentLambda(private val changed: Int, private val kind: Int, private val host: m_2) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        when (kind) {
            // Each branch forwards the stored flags with the lowest bit set, passed through
            // updateChangedFlags.
            0 -> SettingsFragment.SettingsScreen(
                host as SettingsFragment,
                composer,
                updateChangedFlags(changed or 1),
            )
            1 -> ProfileFragment.ProfileScreen(
                host as ProfileFragment,
                composer,
                updateChangedFlags(changed or 1),
            )
            else -> FeaturedTournamentsFragment.Screen(
                host as FeaturedTournamentsFragment,
                composer,
                updateChangedFlags(changed or 1),
            )
        }
    }
}
