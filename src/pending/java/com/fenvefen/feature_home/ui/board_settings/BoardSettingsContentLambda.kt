/*
 * Recomposes one board style item by forwarding the captured fragment, index, style, selection
 * state and click callback, plus the given composer, to SettingsFragment.boardStyleItem.
 */
package com.fenvefen.feature_home.ui.board_settings

import P.e1_2
import P.i_2
import com.fenvefen.feature_home.ui.board_settings.BoardSettingsStyles.BoardStyle

internal class BoardSettingsContentLambda(
    private val fragment: SettingsFragment,
    private val index: Int,
    private val style: BoardStyle,
    private val isSelected: Boolean,
    private val onClick: Function1<BoardStyle, kotlin.Unit>,
    private val changed: Int
) : Function2<i_2, Int, kotlin.Unit> {
    override operator fun invoke(composer: i_2, flags: Int) {
        // Sets the lowest bit of changed, so 6 becomes 7; the incoming flags are unused.
        val changedFlags = e1_2.b(changed or 1)
        SettingsFragment.boardStyleItem(fragment, index, style, isSelected, onClick, composer, changedFlags)
    }
}
