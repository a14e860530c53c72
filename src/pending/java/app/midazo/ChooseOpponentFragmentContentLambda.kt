/*
 * Function2 that, when invoked with a composer, calls ChooseOpponentFragment.renderSection again
 * with the section, four flags and two callbacks captured at construction.
 */
package app.midazo

import P.e1_2
import P.i_2
import com.fenvefen.feature_home.ui.home.models.GameTypeSection
import com.fenvefen.feature_home.ui.home.models.WaitingPlayerUi
import com.fenvefen.feature_home.ui.home.waiting_opponents.ChooseOpponentFragment

class ChooseOpponentFragmentContentLambda(
    private val fragment: ChooseOpponentFragment,
    private val section: GameTypeSection,
    private val flagOne: Boolean,
    private val flagTwo: Boolean,
    private val flagThree: Boolean,
    private val flagFour: Boolean,
    private val onDismiss: Function0<Unit>,
    private val onPlayerSelected: Function1<WaitingPlayerUi, Unit>,
    private val changedFlags: Int,
) : Function2<i_2, Int, Unit> {
    override fun invoke(composer: i_2, changed: Int) {
        // The changed argument of invoke is not used; the last argument is the captured
        // changedFlags with its lowest bit set, passed through e1_2.b.
        fragment.renderSection(
            section,
            flagOne,
            flagTwo,
            flagThree,
            flagFour,
            onDismiss,
            onPlayerSelected,
            composer,
            e1_2.b(changedFlags or 0b1),
        )
    }
}
