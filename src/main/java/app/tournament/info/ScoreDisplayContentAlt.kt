/*
 * Composable that forwards the winner, turn and color-inversion values unchanged to the fragment's
 * renderScore, the same call as ScoreDisplayContent.
 */
package app.tournament.info

import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

@Composable
fun TournamentInfoFragment.ScoreDisplayContentAlt(
    winner: Double,
    isWhiteTurn: String,
    isColorInversed: Boolean,
) {
    renderScore(winner, isWhiteTurn, isColorInversed)
}
