/*
 * True only when h() is positive and i() is below it, e.g. h()=5 and i()=3 gives true.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import u.A0_2

class HasNextPageCheck(private val state: A0_2) : Function0<Boolean> {
    override operator fun invoke(): Boolean =
        state.h() > 0 && state.i() < state.h()
}
