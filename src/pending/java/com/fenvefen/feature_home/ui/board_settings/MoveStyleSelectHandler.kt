/*
 * Click callback for last-move options: wraps the chosen LastMoveOption in a
 * LastMoveStyleChangedEvent and sends it to the view model, fetched from the fragment on every
 * call.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.SettingsContract.LastMoveOption
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsEvent

class MoveStyleSelectHandler(
    private val fragment: SettingsFragment
) : Function1<LastMoveOption, Unit> {
    override fun invoke(option: LastMoveOption): Unit {
        fragment.getViewModel()
            .onEvent(SettingsEvent.LastMoveStyleChangedEvent(option))
    }
}
