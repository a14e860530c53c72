/*
 * Function0 whose work depends on mode. Mode 0 sets the Boolean state to true before handing the
 * player to the callback, then returns Unit.
 */
package app.midazo

import P.n0_2
import X8.G_2
import com.fenvefen.feature_home.ui.home.models.WaitingPlayerUi

class SelectPlayerAction(
    private val callback: Any,
    private val player: Any,
    private val stateOrOwner: Any,
    private val mode: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        if (mode == 0) {
            (stateOrOwner as n0_2<Boolean>).value = true
            (callback as Function1<WaitingPlayerUi, Unit>).invoke(player as WaitingPlayerUi)
            return kotlin.Unit
        }
        (callback as h9.m_2).b.a.h.a(player as k9.n_2, stateOrOwner as G_2)
        return null
    }

}
