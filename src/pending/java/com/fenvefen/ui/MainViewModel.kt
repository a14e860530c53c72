/*
 * Holds app-wide state for the main screen: it exposes user state from the socket source, tracks
 * network changes, and turns socket and REST events into dialogs. All work starts in init, where
 * coroutines in viewModelScope collect game-message and error flows, among others, until the model
 * is cleared. Connectivity changes reach observers through networkEvents, and the system callback
 * registered in init is removed in onCleared.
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
import androidx.navigation.ActionOnlyNavDirections
import com.fenvefen.R
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.TokenRepository
import com.fenvefen.core_socket.model.GameMessage
import c7.GameRepository
import e6.SocketDataSource
import e7.DataRepository
import f7.UserRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import m7.MessageDialog
import y6.Navigator

class MainViewModel(
    app: Application,
    val navigator: Navigator,
    val userRepository: UserRepository,
    val gameRepository: GameRepository,
    val dataRepository: DataRepository?,
    val restDataSource: RestDataSource,
    val tokenRepository: TokenRepository,
    val socketDataSource: SocketDataSource
) : AndroidViewModel(app) {

    var savedValue: Int? = null

    // Emits null while no user is signed in
    val userStateFlow = socketDataSource
        .userState
        .asStateFlow()
        .map { userState ->
            if (userRepository.isSignedIn()) userState else null
        }


    /**
     * With a replay of 1, new collectors get the latest connectivity state. With DROP_OLDEST,
     * tryEmit never fails, so the callback never blocks and only the newest values are kept.
     */
    val networkEvents = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Events are emitted only while a user is signed in, so collectors see no connectivity changes
     * during a signed-out session.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            if (userRepository.isSignedIn()) {
                networkEvents.tryEmit(true)
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            if (userRepository.isSignedIn()) {
                networkEvents.tryEmit(false)
            }
        }
    }

    /**
     * The callback fires only for networks that have internet capability over a Wi-Fi or cellular
     * transport.
     */
    private val request: NetworkRequest =
        NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

    private var connectivityManager: ConnectivityManager? = null

    init {
        viewModelScope.launch { collectUserState() }
        viewModelScope.launch { collectTokenState() }
        connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        // This registration is paired with the unregister in onCleared, so the callback does not
        // outlive the view model.
        connectivityManager?.registerNetworkCallback(request, networkCallback)
        viewModelScope.launch { socketDataSource.gameMessages.collect {
            when (it) {
                is GameMessage.SignedInOnAnotherDevice -> {
                    userRepository.signOut()
                    socketDataSource.setSignedOut(true)
                    with(MessageDialog) {
                        navigator.show(
                            R.string.sign_out,
                            R.string.you_signed_in_another_device
                        ) {
                            // navController is nullable, so the navigation is skipped when no
                            // controller is attached.
                            navigator.navController?.navigate(
                                ActionOnlyNavDirections(R.id.action_global_to_signInFragment)
                            )
                        }
                    }
                }
                else -> {
                }
            }
        } }
        // Every REST error is shown as a dialog with the error title and the emitted value as its
        // message.
        viewModelScope.launch { restDataSource.errors.collect {
            with(MessageDialog) {
                navigator.show(
                    R.string.error,
                    it
                )
            }
        } }
    }

    override fun onCleared() {
        connectivityManager?.unregisterNetworkCallback(networkCallback)
    }


}
