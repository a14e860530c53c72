/*
 * Invoking it flips the given Compose boolean state, so true becomes false and false becomes true.
 */
package com.fenvefen.feature_home.ui.home.waiting_opponents

import androidx.compose.runtime.MutableState

class ToggleFlagAction(
    private val boolState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        boolState.value = boolState.value.not()
    }
}
