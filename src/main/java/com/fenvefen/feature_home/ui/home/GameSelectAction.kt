package com.fenvefen.feature_home.ui.home

import com.fenvefen.rep_game.model.GameTimer

/**
 * Passes the captured game to the given handler
 */
class GameSelectAction(
    private val onSelect: (GameTimer?) -> Unit,
    private val game: GameTimer?
) : () -> Unit {

    /**
     * A null game is passed to the handler unchanged, so onSelect must accept null.
     */
    override fun invoke() = onSelect(game)
}
