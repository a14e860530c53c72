/*
 * Shows a horizontal, scrollable strip of moves, optionally flanked by previous, next and close
 * buttons. Each move in history whose fen also appears in historyChessGun takes that entry's san,
 * and the merged list goes item by item to RankingItemsLambda with currentIndex and the click
 * callback. Two effects scroll the strip: to the newest move when history grows and the buttons
 * are hidden, and to currentIndex when it changes.
 */
package app.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import com.fenvefen.feature_game.R
import app.game.ui.RankingItemsLambda
import timer.HistoryMove
import theme.LocalAppColors
import app.buttons.SmallIconButton

@Composable
fun History(
    withPadding: Boolean,
    showButtons: Boolean,
    onPrevHistoryItemButtonClicked: () -> Unit,
    onNextHistoryItemButtonClicked: () -> Unit,
    onCloseViewHistoryButtonClicked: () -> Unit,
    onHistoryItemClicked: (Int) -> Unit,
    history: List<HistoryMove>,
    historyChessGun: List<HistoryMove>,
    currentIndex: Int,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()

    val verticalPadding = if (withPadding) 16.dp else 0.dp

    // Moves that share a position with the chess gun history take its notation
    val gunMap = historyChessGun.associate { it.fen to it.san }
    // If two gun entries share a fen, associate keeps the later one; moves with no match pass
    // through unchanged.
    val mixedHistory = history.map { rMove ->
        gunMap[rMove.fen]?.let { rMove.copy(san = it) } ?: rMove
    }

    Row(
        modifier = modifier.background(LocalAppColors.current.palette.surface),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showButtons) {
            // The same arrow icon, turned 180 degrees, serves as the previous button.
            SmallIconButton(
                modifier = Modifier.padding(start = 14.dp).rotate(180f),
                labelRes = R.drawable.ic_arrow_right,
                size = 24f,
                onClick = onPrevHistoryItemButtonClicked
            )
            SmallIconButton(
                modifier = Modifier.padding(start = 16.dp, end = 8.dp),
                labelRes = R.drawable.ic_arrow_right,
                size = 24f,
                onClick = onNextHistoryItemButtonClicked
            )
        }

        // weight(1f) gives the list the width left after the buttons, which keeps the close button
        // at the right edge.
        LazyRow(
            modifier = Modifier
                .padding(top = verticalPadding, bottom = verticalPadding)
                .height(24.dp)
                .weight(1f),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The item is ignored here; the index is passed, with the whole merged list, to the
            // lambda built by RankingItemsLambda and run in this item scope.
            itemsIndexed(mixedHistory) { index, _ ->
                RankingItemsLambda(mixedHistory, currentIndex, onHistoryItemClicked)(this, index)
            }
        }

        if (showButtons) {
            SmallIconButton(
                modifier = Modifier.padding(start = 8.dp, end = 16.dp),
                labelRes = R.drawable.ic_close,
                size = 24f,
                onClick = onCloseViewHistoryButtonClicked
            )
        }
    }

    // Keyed on size, so it reruns only when moves are added or removed; lastIndex > 0 skips lists
    // of zero or one move.
    LaunchedEffect(history.size) {
        val lastIndex = history.lastIndex
        if (lastIndex > 0 && !showButtons) listState.animateScrollToItem(lastIndex)
    }

    LaunchedEffect(currentIndex) {
        // Negative values, such as -1, cause no scroll.
        if (currentIndex > -1)
            listState.animateScrollToItem(currentIndex)
    }
}
