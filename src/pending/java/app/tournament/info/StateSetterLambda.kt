/*
 * A one-argument callback that writes into a shared mutable state, with arity choosing how the
 * argument is read.
 */
package app.tournament.info

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class StateSetterLambda(
    /* private */ val `$state`: MutableState<Any?>,
    /* private */ val `$arity`: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Arity 0 expects a Boolean, and any other arity expects LayoutCoordinates. An argument of
        // the wrong type makes the cast throw.
        when (`$arity`) {
                0 -> {
                    val v = p1 as Boolean
                    `$state`.value = v
                }
                else -> {
                    val it = p1 as LayoutCoordinates
                    val map = n5.b_2.B(it)
                    val any = e0.c_2(map)
                    `$state`.value = any
                }
            }
    }
}
