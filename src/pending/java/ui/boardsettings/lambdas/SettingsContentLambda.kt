/*
 * Draws one settings row, with its title, message, enabled and value flags, an optional divider
 * and a callback, by handing all stored arguments to SettingRow.
 */
package ui.boardsettings.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.fenvefen.feature_home.ui.board_settings.SettingsFragment

class SettingsContentLambda(
    private val fragment: SettingsFragment,
    private val title: String,
    private val message: String,
    private val enabled: Boolean,
    private val value: Boolean,
    private val showDivider: Boolean,
    private val callback: Function0<Unit>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        SettingsFragment.SettingRow(
            fragment,
            title,
            message,
            enabled,
            value,
            showDivider,
            callback,
            composer,
            updateChangedFlags(this.changed or 1),
        )
    }
}
