/*
 * Reports whether a ScrollState can still move forward.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.foundation.ScrollState

/**
 * Checks whether the scroll state can still scroll forward
 */
class HasNextRoundCheck(
    val state: ScrollState
) : () -> Boolean {
    override fun invoke(): Boolean {
        // maxValue 0 means there is nothing to scroll, so false; with maxValue 300, value 120
        // gives true and value 300 gives false.
        val noRound = state.maxValue > 0
        if(noRound) {
            if (state.value < state.maxValue) {
                return true
            } else {
                return false
            }
        } else {
            return false
        }

    }
}
