/*
 * Publishes whether internet is available through a replaying flow. The init block sends the
 * current state once, and the callback sends changes only after it is registered with
 * connectivityManager.
 */
package com.fenvefen.core_rest

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

// здесь мы выставляем или сбрасываем флаг интернета в общем канале
class NetworkMonitor(context: Context) {

    // флаг интернета
    val connectionState = MutableSharedFlow<Boolean>(1, 1, BufferOverflow.DROP_OLDEST)

    // системный сервис
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * onLost re-checks the active network instead of sending false, so losing one network while
     * another still has internet keeps true.
     */
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network)
            { super.onAvailable(network); connectionState.tryEmit(true) }
        override fun onLost(network: Network)
            { super.onLost(network); connectionState.tryEmit(bool) }
        override fun onUnavailable()
            { super.onUnavailable(); connectionState.tryEmit(false) }
    }

    /**
     * No active network or no capabilities gives false. Init can use this because
     * connectivityManager is initialised earlier in declaration order.
     */
    private val bool get() = connectivityManager.getNetworkCapabilities(
        connectivityManager.activeNetwork
    )?.run { hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) } ?: false

    // проверяем текущий сетевой статус и шлем результат в канал
    init { connectionState.tryEmit(bool) }
}
