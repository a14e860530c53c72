/*
 * Reducer copying a LastMoveStyleChangedEvent's style into lastMoveStyle; construction accepts any
 * event, but invoking it with another event kind throws ClassCastException.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsEvent
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsState

class SetPieceSetStateReducer(private val action: SettingsEvent
) : Function1<SettingsState, SettingsState> {
    override fun invoke(state: SettingsState): SettingsState {
        action as SettingsEvent.LastMoveStyleChangedEvent
        return state.copy(lastMoveStyle = action.style)
    }
}
