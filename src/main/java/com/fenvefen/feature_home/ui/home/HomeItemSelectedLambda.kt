/*
 * Wraps each selected RatingType in HomeEvent.TabChanged and sends it to the fragment's view
 * model.
 */
package com.fenvefen.feature_home.ui.home

import app.home.model.RatingType

class HomeItemSelectedLambda(private val fragment: HomeFragment) : Function1<RatingType, Unit> {
    override fun invoke(it: RatingType) {
        fragment.homeViewModel.onEvent(HomeEvent.TabChanged(it))
    }
}
