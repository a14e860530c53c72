/*
 * Ties one fixed RatingType to a one-argument callback so that a no-argument handler can pass it
 * on later.
 */
package com.fenvefen.feature_home.ui.home

import app.home.model.RatingType

class HomeBoundEventLambda(
    private val callback1: Function1<RatingType, Unit>,
    private val value: RatingType
) : Function0<Unit> {
    override fun invoke() {
        callback1.invoke(value)
    }
}
