/*
 * Reducer that replaces only boardStyle with the style given at construction; it casts nothing, so
 * it cannot fail.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsState

class SetSelectedStyleStateReducer(private val style: SettingsContract.BoardStyle
) : Function1<SettingsState, SettingsState> {
    override fun invoke(state: SettingsState): SettingsState {
        return state.copy(boardStyle = style)
    }
}
