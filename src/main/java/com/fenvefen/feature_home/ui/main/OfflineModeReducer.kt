/*
 * Copies the offline flag from a network-change action into the screen state; the action must be a
 * NetworkChangedAction, because the cast runs only when invoke is called.
 */
package com.fenvefen.feature_home.ui.main

import com.fenvefen.feature_home.ui.main.MainContract.MainAction
import com.fenvefen.feature_home.ui.main.MainContract.MainScreenState

/**
 * Updates offline mode flag based on network connectivity action.
 */
internal class OfflineModeReducer(private val action: MainAction) : (MainScreenState) -> MainScreenState {

    override fun invoke(state: MainScreenState): MainScreenState =
        state.copy(isOffline = (action as MainAction.NetworkChangedAction).isOffline)
}
