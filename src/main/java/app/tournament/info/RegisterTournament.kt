/*
 * Signs the user up for the tournament and shows the join button as loading meanwhile. When data
 * comes back, it refreshes, stores the info with the anonymous flag and loads again.
 */
package app.tournament.info

import app.support.OperationResult
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

suspend fun TournamentInfoViewModel.registerTournament() {
    updateState {
        it.copy( isJoinButtonLoading = true )
    }

    val result = tournamentInfoRepository.signUpTournament( tournamentId )
    val info = result.data

    if (
        info != null
    ) {
        launchRefresh()
        updateState {
            // The anonymous flag is recomputed from whether an auth token exists, not taken from
            // the response.
            it.copy(
                info = info.copy( isAnonymousUser = !userRepository.hasAuthToken() ),
                isJoinButtonLoading = false,
            )
        }
        launchLoad()
    }

    // On failure only the loading flag is cleared, and the previous info stays in place.
    if ( result is OperationResult.Failure ) {
        updateState {
            it.copy( isJoinButtonLoading = false )
        }
    }
}
