/*
 * Packages the tournaments UI state and two Int callbacks into a composable object that draws the
 * tournament list.
 */
package app.home.state

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.filters.TournamentList

class BottomSheetContentLambda(
    private val onPeekClick: (Int) -> Unit,
    private val onExpandClick: (Int) -> Unit,
    private val uiState: State<TournamentsState>
) {

    /**
     * Reading uiState.value during composition makes the list recompose when the state changes.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) =
        TournamentList(uiState.value, onPeekClick, onExpandClick)
}
