package com.fenvefen.feature_home.ui.home

import com.fenvefen.rep_game.model.GameTimer

/**
 * No-op handler that ignores the given game
 */
object IgnoreGameClickA : (GameTimer) -> Unit {

    /**
     * Empty body fills a (GameTimer) -> Unit slot with no effect on the game.
     */
    override fun invoke(game: GameTimer) {}
}
