/*
 * Wraps each clicked GameTimer in HomeEvent.OnTimerClicked and sends it to the fragment's view
 * model.
 */
package com.fenvefen.feature_home.ui.home

import com.fenvefen.rep_game.model.GameTimer

class HomeTimerSelectedLambda(private val fragment: HomeFragment) : Function1<GameTimer, Unit> {
    override fun invoke(timer: GameTimer) {
        fragment.homeViewModel.onEvent(HomeEvent.OnTimerClicked(timer))
    }
}
