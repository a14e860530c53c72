/*
 * Listens to lobby socket messages until viewModelScope is cancelled and refreshes user info on
 * payment events. Every other event is ignored.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenvefen.ui.AppViewModel
import kotlinx.coroutines.launch

fun AppViewModel.subscribeToPaymentUpdating() {
    viewModelScope.launch { collectPaymentUpdates() }
}

private suspend fun AppViewModel.collectPaymentUpdates() {
    lobbySocket.lobbyMessages.collect {
        // event 19 signals a payment change
        if (it.event == 19) {
            userRepository.getActualUserInfoAndTriggerUpdate()
        }
    }
}
