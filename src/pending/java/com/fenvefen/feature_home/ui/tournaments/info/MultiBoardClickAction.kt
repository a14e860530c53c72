/*
 * A click handler that passes the MultiBoard board view mode to the selection callback.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import boardview.BoardViewMode

internal class MultiBoardClickAction(
    private val onModeSelected: (BoardViewMode) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onModeSelected(BoardViewMode.MultiBoard)
    }
}
