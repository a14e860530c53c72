/*
 * Fills a lazy row with one item per entry of SettingsContract.legalMoveOptions, each item
 * rendered by a composable built around OptionItemsLambda with the current selection, fragment,
 * click callback and changed flags.
 */
package com.fenvefen.feature_home.ui.board_settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.LegalMoveOption
import ui.boardsettings.lambdas.OptionItemsLambda
import listitems.ListIndexLambda

class BoardStyleRowContent2(
    private val style: LegalMoveOption,
    private val fragment: SettingsFragment,
    private val onStyleClick: (LegalMoveOption) -> Unit,
    private val changedFlags: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRowScope: LazyListScope): Unit {
        val options = SettingsContract.legalMoveOptions

        // The item count comes from options.size and the key is null, so items are identified by
        // position; the same options list is handed to both ListIndexLambda and OptionItemsLambda.
        lazyRowScope.items(options.size, null, ListIndexLambda(options, 2),
            composableLambdaInstance(
                -1091073711,
                true,
                OptionItemsLambda(
                    options,
                    style,
                    fragment,
                    onStyleClick,
                    changedFlags
                )
            )
        )
    }
}
