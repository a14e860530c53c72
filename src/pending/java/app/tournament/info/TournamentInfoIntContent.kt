/*
 * A composable wrapper that renders the active games host, passing the fragment and id through
 * unchanged.
 */
package app.tournament.info

import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.ui.tournaments.info.ActiveGamesHost
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

@Composable
private fun TournamentInfoIntContent(fragment: TournamentInfoFragment, id: Int) {
    ActiveGamesHost(fragment, id)
}
