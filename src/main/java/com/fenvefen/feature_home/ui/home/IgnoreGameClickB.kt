package com.fenvefen.feature_home.ui.home

import com.fenvefen.rep_game.model.GameTimer

/**
 * No-op handler that ignores the given game
 */
object IgnoreGameClickB : (GameTimer) -> Unit {

    /**
     * Accepts any game and leaves it untouched; the call has no side effects.
     */
    override fun invoke(game: GameTimer) {}
}
