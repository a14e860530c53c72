/*
 * Asks the repository for the me info of the view model's current tournament id and does nothing
 * further with any outcome.
 */
package app.tournament.info

import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel
import app.support.OperationResult

suspend fun loadMeInfoEffect(tournamentInfoViewModel: TournamentInfoViewModel) {
    val result = tournamentInfoViewModel.tournamentInfoRepository.getMeInfoInTournament(tournamentInfoViewModel.tournamentId)
    when (result) {
        is OperationResult.Success -> {
            // the fetched info is not used any further
            result.value?.let { }
        }
    }
}
