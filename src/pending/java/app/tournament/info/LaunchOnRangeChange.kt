/*
 * Callback taking a tab and a position. It starts a TabsInfoCoroutine for them through the
 * fragment's view model, with an empty coroutine context.
 */
package app.tournament.info

import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment
import kotlin.coroutines.EmptyCoroutineContext

class LaunchOnRangeChange(private val fragment: TournamentInfoFragment) : (Int, Int) -> Unit {
    override fun invoke(tab: Int, position: Int) {
        // The view model is read from the fragment on each call, not captured once.
        val viewModel = fragment.viewModel
        viewModel.launch(
            EmptyCoroutineContext,
            TabsInfoCoroutine(viewModel, tab, position)
        )
    }
}
