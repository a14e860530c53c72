/*
 * Sends each connectivity value from networkObserver to handleAction as a NetworkChangedAction;
 * collect keeps suspending until the flow completes or is cancelled.
 */
package com.fenvefen.feature_home.ui.main

import com.fenvefen.feature_home.ui.main.MainContract.MainAction
import flows.toFlow
import kotlinx.coroutines.flow.Flow

private suspend fun MainViewModel.observeNetworkCoroutine() {
        val connectivityFlow: Flow<Boolean> = toFlow(networkObserver.connectivity)
        connectivityFlow.collect { isOnline ->
            handleAction(MainAction.NetworkChangedAction(isOnline))
        }
}
