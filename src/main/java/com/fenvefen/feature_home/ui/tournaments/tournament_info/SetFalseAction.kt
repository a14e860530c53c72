/*
 * Sets the shared expanded state to false; repeated calls leave it false.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.runtime.MutableState

class SetFalseAction(private val expanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        expanded.value = false
    }
}
