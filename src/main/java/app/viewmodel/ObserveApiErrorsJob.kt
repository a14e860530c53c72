/*
 * Collects each API error message for the life of the view model and shows it through the
 * navigator with an error title. If that call throws, it falls back to a long toast.
 */
package app.viewmodel

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.fenvefen.R
import com.fenvefen.ui.AppViewModel
import kotlinx.coroutines.launch

fun AppViewModel.observeApiErrors() {
    viewModelScope.launch { collectApiErrors() }
}

private suspend fun AppViewModel.collectApiErrors() {
    restDataSource.channel.collect { message -> showCustomError(message) }
}

private fun AppViewModel.showCustomError(message: String) {
    // A null navController or a null destination makes this false.
    val isOnRegisterScreen = navigator.navController?.currentDestination?.id == R.id.registerFragment
    runCatching {
        navigator.update(R.string.error, message, isLast = isOnRegisterScreen)
    }.onFailure {
        Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show()
    }
}
