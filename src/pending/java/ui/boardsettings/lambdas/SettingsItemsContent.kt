/*
 * Renders one board style row in a lazy list and marks it selected when its appearance2 matches
 * the reference board style; rows whose scope and index are unchanged can skip recomposition.
 */
package ui.boardsettings.lambdas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.fenvefen.feature_home.ui.board_settings.BoardSettingsStyles
import com.fenvefen.feature_home.ui.board_settings.SettingsFragment

class SettingsItemsContent(
    private val items: List<BoardSettingsStyles.BoardStyle>,
    private val reference: BoardSettingsStyles.BoardStyle,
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
        // 146 is 2 or 16 or 128; a call with changed = 0 and no new scope or index gives dirty 18,
        // which fails the test, so the row is drawn.
        if ((dirty and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = items[index]
            // Stored flags shift left by 6 into mask 7168: 16 becomes 1024, while 128 becomes 8192
            // and is cut off.
            SettingsFragment.BoardStyleItem(fragment, index, item, item.appearance2 == reference.appearance2, callback, composer, (((dirty and 112) or (dirty and 14)) shr 3 and 14) or 32768 or ((this.changed shl 6) and 7168))
        }
    }
}
