/*
 * Function2 that, when invoked with a composer, calls ChooseOpponentFragment.renderPlayerRow again
 * with the row index, player, time control type, three flags and selection callback captured at
 * construction.
 */
package app.midazo

import P.e1_2
import P.i_2
import com.fenvefen.feature_home.ui.home.models.TimeControlType
import com.fenvefen.feature_home.ui.home.models.WaitingPlayerUi
import com.fenvefen.feature_home.ui.home.waiting_opponents.ChooseOpponentFragment

class ChooseOpponentFragmentRowLambda(
    private val fragment: ChooseOpponentFragment,
    private val index: Int,
    private val player: WaitingPlayerUi,
    private val timeControlType: TimeControlType,
    private val flagOne: Boolean,
    private val flagTwo: Boolean,
    private val flagThree: Boolean,
    private val onPlayerSelected: Function1<WaitingPlayerUi, Unit>,
    private val changedFlags: Int,
) : Function2<i_2, Int, Unit> {
    override fun invoke(composer: i_2, changed: Int) {
        // The changed argument of invoke is not used; the last argument is the captured
        // changedFlags with its lowest bit set, passed through e1_2.b.
        fragment.renderPlayerRow(
            index,
            player,
            timeControlType,
            flagOne,
            flagTwo,
            flagThree,
            onPlayerSelected,
            composer,
            e1_2.b(changedFlags or 0b1),
        )
    }
}
