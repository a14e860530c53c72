package auth.welcome

import app.support.OperationResult

import com.fenvefen.feature_auth.ui.welcome.WelcomeViewModel

@JvmName("playAsGuest")
fun WelcomeViewModel.playAsGuest() =
    launch {
        when (val result = userRepository.signInAsGuest()) {
            is OperationResult.Success -> {
                // A failure leaves the cached games and the screen untouched.
                // Game caches are cleared before the main screen opens.
                gameRepository.clearAllGameData()
                navigator.navigateToHome()
            }
            else -> {}
        }
    }
