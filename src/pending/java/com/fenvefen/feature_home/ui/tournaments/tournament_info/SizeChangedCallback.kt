/*
 * On each call, stores into size the float that e0.c_2.e returns for B_2.B applied to the
 * coordinates.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import f0.B_2

class SizeChangedCallback(private val size: MutableState<Float>) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        size.value = e0.c_2.e(B_2.B(coordinates))
    }
}
