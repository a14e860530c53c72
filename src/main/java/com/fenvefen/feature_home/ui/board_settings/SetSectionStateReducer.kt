/*
 * Reducer setting useSounds from a UseSoundsChangedEvent's value; the event is only cast when
 * invoked, so a wrong event kind fails then with ClassCastException.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsEvent
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsState

class SetSectionStateReducer(private val action: SettingsEvent
) : Function1<SettingsState, SettingsState> {
    override fun invoke(state: SettingsState): SettingsState {
        action as SettingsEvent.UseSoundsChangedEvent
        return state.copy(useSounds = action.value)
    }
}
