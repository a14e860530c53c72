/*
 * Reducer applied to a SettingsState: returns a copy whose useChatNotifications takes the boolean
 * carried by the stored event and leaves every other field unchanged; the original state is not
 * modified.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsEvent
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsState

class ResetStateReducer(
    private val action: SettingsEvent,
) : Function1<SettingsState, SettingsState> {
    override fun invoke(state: SettingsState): SettingsState {
        // action must be a ChatNotificationsChangedEvent or this throws ClassCastException.
        action as SettingsEvent.ChatNotificationsChangedEvent
        return state.copy(useChatNotifications = action.value)
    }
}
