/*
 * Function object that draws the screen's title through renderTitle, passing scrim with its lowest
 * bit set through updateChangedFlags.
 */
package com.fenvefen.feature_home.ui.home.waiting_opponents

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ChooseOpponentContent(
    private val screen: ChooseOpponentFragment,
    private val scrim: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        screen.renderTitle(
            updateChangedFlags(scrim or 1),
            composer,
        )
    }
}
