/*
 * Captures everything needed to open the game screen in a no-argument callback, so it can be
 * stored or passed along and run later.
 */
package app.tournament.info

import com.fenvefen.feature_home.domain.model.tournament.Player
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

class ShowTournamentAction(
    private val fragment: TournamentInfoFragment,
    private val tournamentUid: String,
    private val tournamentTitle: String,
    private val whitePlayer: Player,
    private val blackPlayer: Player,
    private val isUserWhite: Boolean,
    private val pgnLink: String,
    private val userUid: String,
    private val startTime: Long,
    private val endTime: Long,
    private val isOnlineGame: Boolean
) : () -> Unit {
    /**
     * Passes the fragment and each captured value, in constructor order, to
     * TournamentInfoFragment.openGameScreen.
     */
    override fun invoke() {
        TournamentInfoFragment.openGameScreen(fragment, tournamentUid, tournamentTitle, whitePlayer, blackPlayer, isUserWhite, pgnLink, userUid, startTime, endTime, isOnlineGame)
    }
}
