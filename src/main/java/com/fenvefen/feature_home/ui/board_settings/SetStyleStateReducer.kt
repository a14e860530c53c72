/*
 * Reducer for an ArgsReceivedEvent: copies its fromGameScreen flag into the state, all other
 * fields unchanged; any other event kind throws ClassCastException on invoke.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsEvent
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsState

class SetStyleStateReducer(
    private val action: SettingsEvent,
) : Function1<SettingsState, SettingsState> {
    override fun invoke(state: SettingsState): SettingsState {
        action as SettingsEvent.ArgsReceivedEvent
        return state.copy(fromGameScreen = action.fromGameScreen)
    }
}
