/*
 * Launches a check that publishes into networkState whether the repository's mandatory version is
 * strictly greater than a fixed version. An equal version gives false.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenvefen.ui.AppViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import util.parseVersion

fun AppViewModel.checkAppVersion() {
    viewModelScope.launch { compareAppVersion() }
}

private suspend fun AppViewModel.compareAppVersion() {
    val isRequired = parseVersion(userRepository.getMandatoryVersion()) > parseVersion("1.9.0")
    networkState.update { isRequired }
}
