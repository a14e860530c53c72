package com.fenvefen.feature_home.ui.tournaments.tournament_info

import boards.BoardViewMode

// Invokes the callback with the MultiBoard mode
    class MultiBoardClickAction(
        val onClick: (BoardViewMode) -> Unit
    ) : () -> Unit {
        override fun invoke() {
            // Always passes MultiBoard, whatever mode is currently shown.
            onClick.invoke(BoardViewMode.MultiBoard)
        }
    }
