package com.fenvefen.feature_home.ui.tournaments.tournament_info

import boards.BoardViewMode

/**
 * Invokes the callback with the Card mode
 */
class CardClickAction(
    val onClick: (BoardViewMode) -> Unit
) : () -> Unit {
        override fun invoke() {
            // Always passes Card, whatever mode is currently shown.
            onClick.invoke(BoardViewMode.Card)
        }
    }
