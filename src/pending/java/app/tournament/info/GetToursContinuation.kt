/*
 * Passes info to the view model's getTours with false as the first argument; a member with the
 * same signature would take precedence over this extension.
 */
package app.tournament.info

import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

private suspend fun TournamentInfoViewModel.getTours(info: TournamentInfo?) {
    getTours(false, info)
}
