/*
 * Holds the arguments for one match result row so the row can be invoked later as a composable
 * call. Invoking it passes every stored field unchanged, in constructor order, to
 * TournamentInfoFragment.matchResultRow.
 */
package app.tournament.info

import androidx.compose.runtime.Composable
import app.match.MatchStyle
import com.fenvefen.feature_home.domain.model.tournament.Player
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

class TournamentInfoScreenContent2(
    private val fragment: TournamentInfoFragment,
    private val expanded: Boolean,
    private val requestedGamesExpanded: String,
    private val index: Int,
    private val screenKey: String,
    private val player: Player,
    private val mainPlayer: Player,
    private val resultText: Long,
    private val successWithAll: Long,
    private val signedIn: Boolean,
    private val isYou: MatchStyle,
    private val tournamentCompleted: String,
    private val checkGameResult: String
) {
    /**
     * All fields are immutable vals, so each invocation renders the values fixed at construction,
     * and new data needs a new instance.
     */
    @Composable
    operator fun invoke() = TournamentInfoFragment.matchResultRow(fragment, expanded, requestedGamesExpanded, index, screenKey, player, mainPlayer, resultText, successWithAll, signedIn, isYou, tournamentCompleted, checkGameResult)
}
