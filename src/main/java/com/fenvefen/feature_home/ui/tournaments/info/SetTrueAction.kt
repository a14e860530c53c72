/*
 * Two actions that force a shared Boolean Compose state to true or to false, with repeat calls
 * leaving it unchanged.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.runtime.MutableState

class SetTrueAction(private val state: MutableState<Boolean>) : Function0<Unit> {
    override operator fun invoke() {
        state.value = true
    }
}

class SetFalseAction(private val state: MutableState<Boolean>) : Function0<Unit> {
    override operator fun invoke() {
        state.value = false
    }
}
