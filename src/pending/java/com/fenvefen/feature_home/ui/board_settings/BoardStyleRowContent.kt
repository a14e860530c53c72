/*
 * Adds one list item per entry in BoardSettingsStyles.lastMoveStyles, handing every item the
 * selected style, fragment, click callback and changed flags.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.BoardSettingsStyles.LastMoveStyle
import ui.boardsettings.lambdas.ListIndexLambda
import ui.boardsettings.lambdas.SettingsItemsLambda
import z.M_2

internal class BoardStyleRowContent(
    private val style: LastMoveStyle,
    private val fragment: SettingsFragment,
    private val onClick: Function1<LastMoveStyle, kotlin.Unit>,
    private val changed: Int
) : Function1<M_2, kotlin.Unit> {
    override operator fun invoke(scope: M_2) {
        // The item count and both lambdas read this same list, so indices stay in bounds; an empty
        // list adds nothing.
        val styles = BoardSettingsStyles.lastMoveStyles
        // One row item per last-move style, each wrapped as a tracked composable lambda.
        scope.e(
            styles.size,
            null,
            ListIndexLambda(styles, 0),
            W.b_2.c(-1091073711, true, SettingsItemsLambda(styles, style, fragment, onClick, changed))
        )
    }
}
