/*
 * Callback that opens the game screen for one result's board. It passes the tournament id, both
 * players, the result status, the tournament title and each side's remaining milliseconds.
 */
package app.tournament.info

import com.fenvefen.feature_home.domain.model.tournament.Result
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

class ResultBoardContent(
    private val result: Result,
    private val info: TournamentInfo,
    private val fragment: TournamentInfoFragment,
    private val tournamentId: String?,
) : () -> Unit {
    override fun invoke() {
        // The fifth argument is always true, and color inversion is taken from result.isWhiteTurn.
        fragment.openGameScreen(
            result.boardId, tournamentId,
            result.whitePlayer, result.blackPlayer, true, result.status, info.title,
            result.whiteMsLeft, result.blackMsLeft,
            isColorInverted = result.isWhiteTurn
        )
    }
}
