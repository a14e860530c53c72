/*
 * A no-argument callable that, when invoked, asks the view model's tournaments navigator to
 * navigate back.
 */
package app.tournament.info

import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

class CloseOnInvokeReference(
    /* private */ val `$receiver`: TournamentInfoViewModel,
) : Function0<Unit> {
    override fun invoke() {
        `$receiver`.tournamentsNavigator.navigateBack()
    }
}
