/*
 * Sends HomeEvent.Reset to the fragment's view model each time it is invoked.
 */
package com.fenvefen.feature_home.ui.home

class HomeCancelEventLambda(private val fragment: HomeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.homeViewModel.onEvent(HomeEvent.Reset)
    }
}
