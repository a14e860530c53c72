/*
 * A no-argument action that opens the game screen through the fragment when invoked. It passes the
 * stored details together with a snapshot of both timer states.
 */
package app.tournament.info

import com.fenvefen.feature_home.domain.model.tournament.Player
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment
import androidx.compose.runtime.MutableState

class ShowTournamentInfoAction(
    private val fragment: TournamentInfoFragment,
    private val tournamentId: String,
    private val title: String,
    private val host: Player?,
    private val guest: Player?,
    private val isLive: Boolean,
    private val hostName: String?,
    private val guestName: String?,
    private val youWin: Boolean,
    private val hostTimer: MutableState<Long>,
    private val guestTimer: MutableState<Long>
) : () -> Unit {
    override fun invoke() {
        // The values are read on every invoke, so a later invocation sees the timers as they have
        // been counted down since construction.
        val hostLeft = hostTimer.value
        val guestLeft = guestTimer.value
        // Named arguments bind each value to its parameter whatever the parameter order is, which
        // is why youWin can come before the times here.
        fragment.openGameScreen(
            gameId = tournamentId,
            gameTitle = title,
            host = host,
            guest = guest,
            isLive = isLive,
            hostName = hostName,
            guestName = guestName,
            youWin = youWin,
            hostLeft = hostLeft,
            guestLeft = guestLeft
        )
    }
}
