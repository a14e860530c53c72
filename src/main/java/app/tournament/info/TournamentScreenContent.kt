/*
 * Composable that only calls the fragment's renderCloseButton with the status bar height in dp.
 */
package app.tournament.info

import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

@Composable
fun TournamentInfoFragment.TournamentScreenContent(statusBarHeightDp: Int) {
    renderCloseButton(statusBarHeightDp)
}
