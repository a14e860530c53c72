/*
 * Redraws the fragment's navigation buttons with the given composer. It passes the stored changed
 * flags, with bit 0 set, through updateChangedFlags.
 */
package com.fenvefen.feature_home.ui.puzzles.game

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ContentRenderAction(
    private val puzzleGameFragment: PuzzleGameFragment,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        puzzleGameFragment.renderNavigationButtons(updateChangedFlags(changed or 1), p1)
    }
}
