/*
 * Drives app start-up. On creation it registers a network callback and launches app and token
 * loading, the version check, payment updates and API error observation as separate viewModelScope
 * coroutines, with no order among them. updateStartDestination is a suspend call that loads the
 * user and game params and sets statusResId from token checks. onCleared undoes the callback
 * registration and closes the lobby and gaming sockets.
 */
package com.fenvefen.ui

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.audio.SoundsRepository
import app.gaming.GamingSocketHolder
import app.gaming.LobbySocket
import app.user.UserRepository
import app.viewmodel.checkAppVersion
import app.viewmodel.loadApp
import app.viewmodel.loadToken
import app.viewmodel.observeApiErrors
import app.viewmodel.subscribeToPaymentUpdating
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.TokenStorage
import game.params.GameParamsManager
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import v4.ConfigStore

class AppViewModel(
    private val application: Application,
    val navigator: ConfigStore,
    val userRepository: UserRepository,
    private val gameParamsManager: GameParamsManager,
    val sessionRepository: SoundsRepository,
    val restDataSource: RestDataSource,
    val tokenRepository: TokenStorage,
    val lobbySocket: LobbySocket,
    private val gamingSocketHolder: GamingSocketHolder
) : AndroidViewModel(application) {

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails, and a late collector still gets the
     * latest availability.
     */
    private val networkEvents = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val networkState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val networkStateFlow: StateFlow<Boolean> = networkState.asStateFlow()

    private val connectivityManager: ConnectivityManager
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Events are sent only while an auth token exists, and tryEmit is used because the
            // callback does not run in a coroutine.
            if (userRepository.hasAuthToken()) networkEvents.tryEmit(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            if (userRepository.hasAuthToken()) networkEvents.tryEmit(false)
        }
    }

    var statusResId: Int? = null

    init {
        viewModelScope.launch { loadApp() }
        viewModelScope.launch { loadToken() }
        // Matches networks with internet capability on either Wi-Fi or cellular, since several
        // transport types are alternatives.
        val builder: NetworkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(builder, networkCallback)

        viewModelScope.launch { checkAppVersion() }
        viewModelScope.launch { subscribeToPaymentUpdating() }
        viewModelScope.launch { observeApiErrors() }
    }

    suspend fun updateStartDestination() {
        // With an auth token, fresh user info is fetched before the local user is loaded. Without
        // one, a valid stored token still leads to the same statusResId value as the signed-in
        // path.
        if (userRepository.hasAuthToken()) {
            userRepository.getActualUserInfoAndTriggerUpdate()
            userRepository.loadLocalUser()
            gameParamsManager.loadGameParamsAndSettings()
            statusResId = 2131362114
        } else {
            userRepository.loadLocalUser()
            if (userRepository.hasValidToken()) {
                gameParamsManager.loadGameParamsAndSettings()
                statusResId = 2131362114
            } else {
                statusResId = 2131362379
            }
        }
    }

    override fun onCleared() {
        // Pairs with the registration in init; leaving it registered would keep this view model
        // reachable after it is cleared.
        connectivityManager.unregisterNetworkCallback(networkCallback)
        // Code 1000 is the WebSocket normal-closure code, and the safe call skips closing when
        // socket is null.
        lobbySocket.socket?.close(1000, "Do not need connection anymore.")
        gamingSocketHolder.disconnectAll()
    }
}
