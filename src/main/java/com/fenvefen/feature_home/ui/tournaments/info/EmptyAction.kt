/*
 * One shared instance serves wherever a Function0<Unit> placeholder is needed.
 */
package com.fenvefen.feature_home.ui.tournaments.info

/** No-op action. */
object EmptyAction : Function0<Unit> {
    override fun invoke() = Unit
}
