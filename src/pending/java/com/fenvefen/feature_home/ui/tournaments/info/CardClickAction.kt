/*
 * A click handler that passes the Card board view mode to the selection callback.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import boardview.BoardViewMode

internal class CardClickAction(
    private val onModeSelected: (BoardViewMode) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onModeSelected(BoardViewMode.Card)
    }
}
