/*
 * Composable that hands the player, the timer values and the turn flags unchanged to the
 * fragment's renderPlayerRow. ltcp and timeLeftMs are Longs, and ltc and ltcpt are strings.
 */
package app.tournament.info

import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.domain.model.tournament.Player
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

@Composable
fun TournamentInfoFragment.PlayerRowContent(
    results: Player,
    ltcp: Long,
    ltc: String,
    timeLeftMs: Long,
    isTurn: Boolean,
    ltcpt: String,
    animateOpponentMove: Boolean,
) {
    renderPlayerRow(results, ltcp, ltc, timeLeftMs, isTurn, ltcpt, animateOpponentMove)
}
