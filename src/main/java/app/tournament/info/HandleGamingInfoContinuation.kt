/*
 * Passes onlineGaming unchanged to handleGamingInfo on the view model; in Kotlin, a member
 * function with the same signature takes precedence over this extension in that call.
 */
package app.tournament.info

import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

private suspend fun TournamentInfoViewModel.handleGamingInfo(onlineGaming: OnlineGaming?) {
    handleGamingInfo(onlineGaming)
}
