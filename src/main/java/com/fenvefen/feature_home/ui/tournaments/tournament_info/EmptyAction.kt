package com.fenvefen.feature_home.ui.tournaments.tournament_info

/**
 * A single shared instance for callers that need a callback that does nothing.
 */
object EmptyAction : Function0<Unit> {
    override fun invoke() {
        // no need to do anything
    }
}
