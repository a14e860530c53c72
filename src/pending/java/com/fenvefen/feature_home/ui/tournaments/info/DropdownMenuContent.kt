/*
 * Fills a dropdown menu with one centered item per page number in items, each labeled by
 * TournamentNumberLabel. Each item's click runs a PageResetAction built from its page, the
 * onSelect callback and the shared selected, pageCount and expanded states.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class DropdownMenuContent(
    private val items: List<Int>,
    private val selected: MutableState<Int>,
    private val pageCount: MutableState<Int>,
    private val expanded: MutableState<Boolean>,
    private val onSelect: Function2<Int, Int, Unit>,
) : @Composable Function1<ColumnScope, Unit> {
    @Composable
    override fun invoke(scope: ColumnScope) {
        items.forEach { page ->
            DropdownMenuItem(
                text = {
                    TournamentNumberLabel(number = page)
                },
                onClick = remember(selected, pageCount, page, expanded, onSelect) {
                    // The action is remembered per item and rebuilt only when the page, a state
                    // holder or onSelect changes.
                    PageResetAction(page, onSelect, selected, pageCount, expanded)
                },
                modifier = with(scope) { Modifier.align(Alignment.CenterHorizontally) },
            )
        }
    }
}
