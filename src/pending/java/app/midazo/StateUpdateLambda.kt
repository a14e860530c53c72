/*
 * Stores its argument in state: as a Boolean in mode 0, otherwise as c_2.e of a value derived from
 * the q_2 argument.
 */
package app.midazo

import P.n0_2
import e0.c_2
import s0.q_2

class StateUpdateLambda(private val state: n0_2<Any?>, private val mode: Int) : Function1<Any?, Unit> {

    override fun invoke(p: Any?) {
        if (mode == 0) {
            state.value = p as Boolean
        } else {
            val coordinates = p as q_2
            val parentLayout = coordinates.U()
            state.value = c_2.e(
                parentLayout?.d(coordinates, c_2.b) ?: c_2.b,
            )
        }
    }

}
