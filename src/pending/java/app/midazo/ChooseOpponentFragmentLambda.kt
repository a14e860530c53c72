/*
 * Function2 that calls fragment.renderPlayHeader with the captured isOpen and onDismiss and the
 * composer it receives.
 */
package app.midazo

import P.e1_2
import P.i_2
import com.fenvefen.feature_home.ui.home.waiting_opponents.ChooseOpponentFragment

class ChooseOpponentFragmentLambda(private val fragment: ChooseOpponentFragment, private val isOpen: Boolean, private val onDismiss: () -> Unit, private val changedFlags: Int) : Function2<i_2, Int, Unit> {
    override fun invoke(composer: i_2, changed: Int) {
        // changed is ignored; changedFlags with bit 0 set goes through e1_2.b.
        fragment.renderPlayHeader(isOpen, onDismiss, composer, e1_2.b(changedFlags or 0b1))
    }
}
