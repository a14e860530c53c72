/*
 * Reducer setting useAutoQueen from a UseAutoQueenChangedEvent's value via copy; passing any other
 * event kind makes invoke throw ClassCastException.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsEvent
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsState

class SetToggleStateReducer(private val action: SettingsEvent
) : Function1<SettingsState, SettingsState> {
    override fun invoke(state: SettingsState): SettingsState {
        action as SettingsEvent.UseAutoQueenChangedEvent
        return state.copy(useAutoQueen = action.value)
    }
}
