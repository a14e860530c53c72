/*
 * Loads the first tour of the view model's tournament, fetches online gaming data for that tour
 * and writes it into state. Each result comes from the view model's getNationality and is given
 * the view model's startFen. The no-opponent flag is set when the current user's id appears in
 * playersFreeWin.
 */
package app.tournament.info

import app.support.OperationResult
import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import com.fenvefen.feature_home.domain.model.tournament.Result
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

class UpdateRoundsJob(private val viewModel: TournamentInfoViewModel) {

    suspend operator fun invoke() {
        // Returns silently if the tours call fails, yields null or returns an empty list; only the
        // first tour's id is used.
        val firstTour =
            (viewModel.repository.getTours(viewModel.tournamentId) as? OperationResult.Success)?.value?.firstOrNull()?.tourId
                ?: return

        val gamingInfo =
            (viewModel.repository.getOnlineGamingCoroutine(viewModel.tournamentId, 0, 4, firstTour) as? OperationResult.Success)?.value

        if (gamingInfo != null) {
            viewModel.updateState(UpdateRoundsState(gamingInfo, viewModel.getNationality(gamingInfo), viewModel))
        }
    }

    private class UpdateRoundsState(
        private val gamingInfo: OnlineGaming,
        private val nationality: List<Result>,
        private val viewModel: TournamentInfoViewModel,
    ) : (TournamentInfoState) -> TournamentInfoState {
        override fun invoke(state: TournamentInfoState): TournamentInfoState {
            // Only onlineGamingInfo and isNoOpponentAvailable change. Results are replaced
            // wholesale by the nationality list, so the results fetched with gamingInfo are not
            // used.
            return state.copy(
                onlineGamingInfo = gamingInfo.copy(
                    results = nationality.map {
                        it.copy(
                            startFen = viewModel.startFen
                        )
                    }
                ),
                isNoOpponentAvailable = gamingInfo.playersFreeWin.contains(viewModel.session.getUserId()),
            )
        }
    }
}
