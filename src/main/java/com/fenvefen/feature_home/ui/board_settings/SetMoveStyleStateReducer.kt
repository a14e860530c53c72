/*
 * Reducer that casts the stored event to LegalMoveStyleChangedEvent, throwing ClassCastException
 * for any other event, and returns a state copy with legalMoveStyle replaced by its style.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsEvent
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsState

class SetMoveStyleStateReducer(private val action: SettingsEvent
) : Function1<SettingsState, SettingsState> {
    override fun invoke(state: SettingsState): SettingsState {
        action as SettingsEvent.LegalMoveStyleChangedEvent
        return state.copy(legalMoveStyle = action.style)
    }
}
