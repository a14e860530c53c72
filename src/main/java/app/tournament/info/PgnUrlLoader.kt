/*
 * Fetches the tournament's PGN link and stores it in state; a non-success result or a null body
 * changes nothing.
 */
package app.tournament.info

import app.support.OperationResult
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

suspend fun loadPgnUrl(model: TournamentInfoViewModel) {
    when (val pgnUrl = model.tournamentInfoRepository.getPgn(model.tournamentId)) {
        is OperationResult.Success -> {
            // A null link is stored as an empty string.
            pgnUrl.value?.let { response ->
                model.updateState { it.copy(pgnUrl = response.link ?: "") }
            }
        }
        else -> {}
    }
}
