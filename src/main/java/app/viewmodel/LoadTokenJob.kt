/*
 * Restores the stored token, or null if none is stored. Then it updates the start destination and
 * connects the lobby socket.
 */
package app.viewmodel

import com.fenvefen.ui.AppViewModel

internal suspend fun AppViewModel.loadToken() {
    tokenRepository.cachedToken = tokenRepository.preferences.getString("FOA_TOKEN", null)
    updateStartDestination()
    lobbySocket.connect(userRepository.currentUid())
}
