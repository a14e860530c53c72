/*
 * Owns the main screen state in a StateFlow and changes it only through updateState, which applies
 * reducers atomically. Construction registers a network callback, fills the last category with the
 * user's avatar and premium flag, reports the initial screen, and starts collectors for
 * connectivity and the user; onCleared unregisters the callback. handleAction maps category
 * selection and network changes onto reducers, with selection also reported to analytics.
 */
package com.fenvefen.feature_home.ui.main

import app.game.results.ResultListener
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvefen.core_rest.NetworkMonitor
import com.fenvefen.feature_home.ui.main.MainContract.MainAction
import com.fenvefen.feature_home.ui.main.MainContract.MainScreenState
import events.ScreenShown
import app.format.TournamentFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.user.UserRepository
import kotlin.coroutines.EmptyCoroutineContext

class MainViewModel(
    tournamentFormatter: TournamentFormatter,
    private val analyticsSender: ResultListener,
    private val networkObserver: NetworkMonitor,
    internal val userRepository: UserRepository
) : ViewModel() {
    private val _state = MutableStateFlow(MainScreenState())
    val state: StateFlow<MainScreenState> = _state

    init {
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        // If connectivityManager is null no callback is registered, and onCleared likewise skips
        // unregistering.
        networkObserver.connectivityManager?.registerNetworkCallback(
            networkRequest,
            networkObserver.networkCallback
        )
        val currentUser =
            tournamentFormatter.userRepository.currentUser
        val state = _state.value
        // Expects at least one category: with an empty list lastIndex is -1 and the assignment
        // throws.
        val updatedCategories = state.categories.toMutableList().apply {
            // Update the last item with the user's avatar and premium flag
            val lastIndex = this.size - 1
            this[lastIndex] = this[lastIndex].copy(
                image = currentUser?.avatarSmall,
                isVip = userRepository.hasPremiumAccess()
            )
        }
        updateState { copy(categories = updatedCategories) }
        // Reports the screen of the category selected in the initial state.
        analyticsSender.onEvent(ScreenShown(_state.value.selected.type))
        viewModelScope.launch(EmptyCoroutineContext) {
            // connectionState reports connectivity, so each value is inverted into the offline
            // flag.
            networkObserver.connectionState.collect { isConnected ->
                handleAction(MainAction.NetworkChangedAction(!isConnected))
            }
        }
        viewModelScope.launch {
            collectUserCoroutine()
        }
    }

    fun handleAction(action: MainAction) {
        when (action) {
            is MainAction.CategorySelectedAction -> {
                with(action.category) {
                    updateState(SelectCategoryReducer(this))
                    analyticsSender.onEvent(ScreenShown(this))
                }
            }

            is MainAction.NetworkChangedAction -> {
                updateState(OfflineModeReducer(action))
            }
        }
    }

    internal fun updateState(reducer: MainScreenState.() -> MainScreenState) {
        var originalState: MainScreenState
        // Reads the current state, applies the reducer and retries if compareAndSet finds another
        // update landed in between, so a reducer may run more than once and should not have side
        // effects.
        do {
            originalState = _state.value
        } while (!_state.compareAndSet(originalState, reducer(originalState)))
    }

    override fun onCleared() {
        networkObserver.connectivityManager?.unregisterNetworkCallback(
            networkObserver.networkCallback
        )
        super.onCleared()
    }
}
