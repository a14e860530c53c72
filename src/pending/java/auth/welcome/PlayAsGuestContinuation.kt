package auth.welcome

import app.support.OperationResult

import com.fenvefen.feature_auth.ui.welcome.WelcomeViewModel

@JvmName("playAsGuest")
fun WelcomeViewModel.playAsGuest() =
    viewModelScopeExceptionHandled {
        when (val result = userRepository.playAsGuest()) {
            is OperationResult.Success -> {
                // A null success value or a failure leaves the cached games and the screen
                // untouched.
                result.value?.let {
                    // Game and lobby caches are cleared before the main screen opens.
                    gameRepository.gameStates.clear()
                    gameRepository.activeGames.clear()
                    gameRepository.lobbyStore.entries.clear()
                    navigator.openMainScreen()
                }
            }
            else -> {}
        }
    }
