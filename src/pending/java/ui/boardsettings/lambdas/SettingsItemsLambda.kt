/*
 * Renders one last-move style row in a lazy list and marks it selected when its appearance equals
 * the reference style's; rows with an unchanged scope and index can skip recomposition.
 */
package ui.boardsettings.lambdas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.fenvefen.feature_home.ui.board_settings.BoardSettingsStyles
import com.fenvefen.feature_home.ui.board_settings.SettingsFragment

class SettingsItemsLambda(
    private val items: List<BoardSettingsStyles.LastMoveStyle>,
    private val reference: BoardSettingsStyles.LastMoveStyle,
    private val fragment: SettingsFragment,
    private val callback: Function1<Any?, Unit>,
    private val changed: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags: mark scope and index as changed or same, skip when nothing changed
        var dirty = changed
        if ((changed and 14) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 112) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row skips only on an exact 146 after masking with 731, and only while the composer
        // reports skipping; otherwise items[index] is read, which throws for an index outside the
        // list.
        if ((dirty and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = items[index]
            // Stored flags pass unshifted but masked by 7168, so 1024 survives and 512 is dropped;
            // index bits 16 or 32 shift right by 3 to become 2 or 4.
            SettingsFragment.MoveStyleItem(fragment, index, item, item.appearance == reference.appearance, callback, composer, (((dirty and 112) or (dirty and 14)) shr 3 and 14) or 32768 or (this.changed and 7168))
        }
    }
}
