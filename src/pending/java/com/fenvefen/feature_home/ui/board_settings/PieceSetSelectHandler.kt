/*
 * Click callback for legal-move options: sends the chosen LegalMoveOption to the fragment's view
 * model as a LegalMoveStyleChangedEvent, looking the view model up on each call.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.SettingsContract.LegalMoveOption
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsEvent

class PieceSetSelectHandler(
    private val fragment: SettingsFragment
) : Function1<LegalMoveOption, Unit> {
    override fun invoke(option: LegalMoveOption) {
        fragment.getViewModel()
            .onEvent(SettingsEvent.LegalMoveStyleChangedEvent(option))
    }
}
