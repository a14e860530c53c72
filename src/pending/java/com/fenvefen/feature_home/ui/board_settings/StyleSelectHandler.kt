/*
 * Board-theme click handler: a premium theme chosen by a non-premium user is not applied;
 * authorized users are sent to the premium screen, while others get visibleState set to true.
 */
package com.fenvefen.feature_home.ui.board_settings

import androidx.compose.runtime.MutableState
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsEvent

class StyleSelectHandler(
    private val fragment: SettingsFragment,
    private val visibleState: MutableState<Boolean>
) : Function1<SettingsContract.BoardTheme, Unit> {
    override fun invoke(style: SettingsContract.BoardTheme) {
        val viewModel = fragment.getViewModel()

        if (style.isPremium && !viewModel.userRepository.isPremium()) {
            if (viewModel.userRepository.isAuthorized()) {
                viewModel.navigator.openPremium()
            } else {
                visibleState.value = true
            }
        } else {
            // Applying a permitted theme also resets visibleState to false before the change event
            // is sent.
            visibleState.value = false
            viewModel.onEvent(SettingsEvent.BoardStyleChangedEvent(style))
        }

    }
}
