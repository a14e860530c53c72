/*
 * Flips a shared Boolean Compose state on each call, so two calls restore the starting value.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.runtime.MutableState

class ToggleAction(private val state: MutableState<Boolean>) : Function0<Unit> {
    override operator fun invoke() {
        state.value = !state.value
    }
}
