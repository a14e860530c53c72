/*
 * Renders the tournaments header by passing the current state value to renderHeader on the held
 * TournamentsFragment.
 */
package app.home.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class TournamentsSheetLambda(
    private val viewModel: TournamentsFragment,
    private val stateHolder: State<TournamentsState>
) {

    @Composable
    operator fun invoke() = viewModel.renderHeader(stateHolder.value)
}
