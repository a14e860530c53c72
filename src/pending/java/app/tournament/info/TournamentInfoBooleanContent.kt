/*
 * A composable wrapper that renders the active games toolbar for the fragment, passing through
 * whether watch mode is active.
 */
package app.tournament.info

import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.ui.tournaments.info.ActiveGamesToolbar
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

@Composable
private fun TournamentInfoBooleanContent(fragment: TournamentInfoFragment, isWatchModeActive: Boolean) {
    ActiveGamesToolbar(fragment, isWatchModeActive)
}
