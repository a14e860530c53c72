/*
 * Redraws a single move-style item from a captured fragment, index, style, selection state and
 * callback; the stored flags get the lowest bit set and pass through updateChangedFlags before
 * MoveStyleItem runs.
 */
package ui.boardsettings.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.fenvefen.feature_home.ui.board_settings.BoardSettingsStyles
import com.fenvefen.feature_home.ui.board_settings.SettingsFragment

class SettingsRowLambda(
    private val fragment: SettingsFragment,
    private val index: Int,
    private val textColor: BoardSettingsStyles.MoveStyle,
    private val isSelected: Boolean,
    private val callback: Function1<Any?, Unit>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        SettingsFragment.MoveStyleItem(
            fragment,
            index,
            textColor,
            isSelected,
            callback,
            composer,
            updateChangedFlags(this.changed or 1),
        )
    }
}
