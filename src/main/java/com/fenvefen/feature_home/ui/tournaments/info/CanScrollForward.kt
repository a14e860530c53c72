/*
 * Reports whether a ScrollState still has room to scroll toward its end.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.foundation.ScrollState

internal class CanScrollForward(
    private val state: ScrollState,
) : () -> Boolean {

    override fun invoke(): Boolean {
        // A maxValue of 0 means the content fits, so the result is false.
        return state.maxValue > 0 && state.value <
                state.maxValue
    }
}
