/*
 * Flips a shared Boolean state on each call, so two calls restore the first value.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.runtime.MutableState

internal class ToggleState(
    private val state: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        state.value = !state.value
    }
}
