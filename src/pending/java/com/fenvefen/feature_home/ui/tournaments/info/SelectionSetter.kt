/*
 * Writes the chosen board view mode into shared Compose state, so any composable that reads that
 * state recomposes with the new mode.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.runtime.MutableState
import boardview.BoardViewMode

internal class SelectionSetter(
    private val state: MutableState<BoardViewMode>,
) : (BoardViewMode) -> Unit {

    override fun invoke(mode: BoardViewMode) {
        state.value = mode
    }
}
