/*
 * Composable on the tournament info fragment that passes its three score arguments unchanged to
 * renderScore and draws nothing else.
 */
package app.tournament.info

import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

@Composable
fun TournamentInfoFragment.ScoreDisplayContent(
    winner: Double,
    isWhiteTurn: String,
    isColorInversed: Boolean,
) {
    renderScore(winner, isWhiteTurn, isColorInversed)
}
