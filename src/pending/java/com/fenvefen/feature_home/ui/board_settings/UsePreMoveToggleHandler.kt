/*
 * Turns the pre-move switch value into a UsePreMoveChanged event, dispatched through the
 * fragment's view model on each toggle.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.BoardSettingsStyles.BoardSettingsEvent

internal class UsePreMoveToggleHandler(
    private val fragment: SettingsFragment
) : Function1<Boolean, kotlin.Unit> {
    override operator fun invoke(isChecked: Boolean) {
        fragment.viewModel().dispatch(BoardSettingsEvent.UsePreMoveChanged(isChecked))
    }
}
