/*
 * Shows reactions in a modal bottom sheet whose default drag handle is turned off and replaced by
 * a small rounded bar. The reaction cells are added to a two-column grid by ReactionGridContent.
 * Dismissing the sheet calls onReactionsClosed, while taps on reactions go through
 * onReactionClicked.
 */
package app.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import app.game.state.GameState

@Suppress("ktlint:standard:lambda-param-in-last-position-formatting")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReactionsSheet(
    state: GameState,
    onReactionClicked: (String) -> Unit, onReactionsClosed: () -> Unit,

    ) {
    val sheetColor = LocalAppColors.current.palette.cardBackground
    // Setting dragHandle to null removes the built-in handle, so only the custom bar below
    // appears.
    ModalBottomSheet(
        onDismissRequest = { onReactionsClosed() }, containerColor = sheetColor, dragHandle = null
    ) {
        val context = LocalContext.current
        // Custom drag handle drawn in place of the default one
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .align(Alignment.CenterHorizontally)
                .size(width = 40.dp, height = 4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(LocalAppColors.current.palette.textDisabled)
        )
        // The grid has a fixed 200dp height, so rows beyond that space scroll inside the grid
        // instead of making the sheet taller.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentPadding = PaddingValues(top = 8.dp),
            verticalArrangement = Arrangement.Center
        ) {
            // ReactionGridContent returns a block that is invoked right away with this grid's
            // scope as receiver, which adds the items; the 2 passed in equals the column count
            // above.
            ReactionGridContent(state, onReactionClicked, 2, context)(this)
        }
    }
}
