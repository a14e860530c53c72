/*
 * Captures every argument of movesContent so the call can run later as a (Composer, Int) lambda.
 */
package com.fenvefen.feature_home.ui.board_settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.LastMoveOption
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.LegalMoveOption

class SettingsContent(
    private val fragment: SettingsFragment,
    private val lastMoveStyle: LastMoveOption,
    private val legalMoveStyle: LegalMoveOption,
    private val onLegalMoveStyleClick: (LegalMoveOption) -> Unit,
    private val onLastMoveStyleClick: (LastMoveOption) -> Unit,
    private val onDismiss: () -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is ignored; the stored changedFlags, with the lowest bit
        // set by or 1, go through updateChangedFlags before being passed on.
        SettingsFragment.movesContent(
            fragment,
            lastMoveStyle,
            legalMoveStyle,
            onLegalMoveStyleClick,
            onLastMoveStyleClick,
            onDismiss,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
