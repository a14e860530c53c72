/*
 * Forwards each LayoutCoordinates it receives straight to the wrapped handler, adding no logic of
 * its own.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.ui.layout.LayoutCoordinates

class LayoutCoordinatesCallback(
    private val onCoordinates: Function1<LayoutCoordinates, Unit>,
) : Function1<LayoutCoordinates, Unit> {
    override operator fun invoke(coordinates: LayoutCoordinates) {
        onCoordinates(coordinates)
    }
}
