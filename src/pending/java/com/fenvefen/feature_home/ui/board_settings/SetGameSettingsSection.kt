/*
 * Callback that switches the shared section state to GameSettingsSection; anything reading that
 * MutableState recomposes on the change.
 */
package com.fenvefen.feature_home.ui.board_settings

import androidx.compose.runtime.MutableState

class SetGameSettingsSection(
    private val sectionState: MutableState<SettingsFragment.SettingsSection>
) : Function0<Unit> {
    override fun invoke(): Unit {
        sectionState.value = SettingsFragment.SettingsSection.GameSettingsSection
    }
}
