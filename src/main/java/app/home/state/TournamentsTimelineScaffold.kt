/*
 * Wraps the tournaments screen in a Material 3 bottom-sheet scaffold. The sheet and the top bar
 * are built from lambda factories, and the body is delegated to TournamentsTimelineContent. Most
 * callbacks and the view model pass straight through to the body, while onScrollIndex and
 * onSelectIndex go only to the sheet content.
 */
package app.home.state

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.filter.Filter
import app.filter.FilterType
import theme.LocalAppColors
import com.fenvefen.feature_home.ui.tournaments.timeline.TournamentsViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TournamentsTimelineScaffold(
    sheetState: BottomSheetScaffoldState,
    uiState: State<TournamentsState>,
    onScrollIndex: (Int) -> Unit,
    onSelectIndex: (Int) -> Unit,
    fragment: TournamentsFragment,
    onResetFilters: () -> Unit,
    onFilterTypeSelected: (FilterType) -> Unit,
    onFilterSelected: (FilterType, Filter) -> Unit,
    viewModel: TournamentsViewModel,
    onSheetDismiss: () -> Unit,
    onPageSelected: (Int) -> Unit
) {
    // Read from the theme's composition local on each composition and used as the scaffold's
    // container colour behind the body.
    val containerColor = LocalAppColors.current.palette.background

    // The sheet lambda is invoked with the sheet's column scope as its receiver. The peek height
    // follows the state on each recomposition, and the empty drag-handle lambda draws no handle.
    BottomSheetScaffold(
        sheetContent = { BottomSheetContentLambda(onScrollIndex, onSelectIndex, uiState)(this) },
        modifier = Modifier,
        scaffoldState = sheetState,
        sheetPeekHeight = uiState.value.myTournamentsBottomSheetState.peekHeight,
        sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        sheetContainerColor = Color(0xFF282828),
        sheetDragHandle = {},
        topBar = { TournamentsSheetLambda(fragment, uiState)() },
        containerColor = containerColor
    ) { innerPadding ->
        TournamentsTimelineContent(
            padding = innerPadding,
            uiState = uiState,
            onResetFilters = onResetFilters,
            onFilterTypeSelected = onFilterTypeSelected,
            onFilterSelected = onFilterSelected,
            fragment = fragment,
            viewModel = viewModel,
            onSheetDismiss = onSheetDismiss,
            onPageSelected = onPageSelected
        )
    }
}
