/*
 * Reducer for the pre-move toggle: casts the stored event to UsePreMoveChangedEvent, failing with
 * ClassCastException otherwise, and copies its value into usePreMove.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsEvent
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsState

class SetFlagStateReducer(private val action: SettingsEvent
) : Function1<SettingsState, SettingsState> {
    override fun invoke(state: SettingsState): SettingsState {
        action as SettingsEvent.UsePreMoveChangedEvent
        return state.copy(usePreMove = action.value)
    }
}
