/*
 * Reads homeViewModel from the fragment on every call rather than at construction, so a replaced
 * view model is used.
 */
package com.fenvefen.feature_home.ui.home

/**
 * Sends HomeEvent.Reset.
 */
class HomeResetEventLambda(private val fragment: HomeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.homeViewModel.onEvent(HomeEvent.Reset)
    }
}
