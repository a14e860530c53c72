/*
 * Two separate launches let the sounds and the token load concurrently, with no order between
 * them.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenvefen.ui.AppViewModel
import kotlinx.coroutines.launch

fun AppViewModel.loadApp() {
    viewModelScope.launch { loadSounds() }
    viewModelScope.launch { loadToken() }
}

private suspend fun AppViewModel.loadSounds() {
    sessionRepository.loadGameSounds()
}
