/*
 * Pauses the arena tournament through the repository and, only when data comes back, triggers a
 * refresh and stores that info in the view state.
 */
package app.tournament.info

import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

suspend fun TournamentInfoViewModel.pauseArenaTournament() {

    val info = tournamentInfoRepository.pauseArenaTournament(tournamentId)
        .data
        ?: return

    tournamentInfoRepository.getTournamentInfo(tournamentId)
    launchRefresh()
    updateState {
        it.copy(info = info)
    }
}
