/*
 * Unit action that runs its wrapped callback on each invoke.
 */
package com.fenvefen.feature_game.presentation.active_games

internal class DelegatingUnitAction(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        callback()
    }
}
