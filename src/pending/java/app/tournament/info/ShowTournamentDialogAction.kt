/*
 * A no-argument action that opens the game screen through the fragment, using the stored match
 * details and the two timers' current values. The timers are read inside invoke, not at
 * construction, so each click passes the remaining time as it stands then, even while a countdown
 * keeps changing it.
 */
package app.tournament.info

import androidx.compose.runtime.MutableState
import com.fenvefen.feature_home.domain.model.tournament.Player
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

class ShowTournamentDialogAction(
    val fragment: TournamentInfoFragment,
    val tournamentId: String,
    val title: String,
    val host: Player?,
    val guest: Player?,
    val isLive: Boolean,
    val hostName: String?,
    val guestName: String?,
    val youWin: Boolean,
    val hostTimer: MutableState<Long>,
    val guestTimer: MutableState<Long>
) : () -> Unit {
    override fun invoke() {
        val t1 = hostTimer.value
        val t2 = guestTimer.value
        // The arguments are positional, so their order must match openGameScreen's parameters,
        // with the two times placed before youWin.
        fragment.openGameScreen(
            tournamentId, title, host, guest, isLive, hostName, guestName,
            t1, t2, youWin
        )
    }
}
