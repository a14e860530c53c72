/*
 * Flips the Boolean held in state on each invoke; two calls restore it.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.runtime.MutableState

class ToggleAction(
    val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = (!state.value)
    }
}
