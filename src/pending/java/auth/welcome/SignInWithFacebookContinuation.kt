package auth.welcome

import app.support.OperationResult
import app.user.SignInWithFacebookAction

import com.fenvefen.feature_auth.ui.welcome.WelcomeViewModel

@JvmName("signInWithFacebook")
fun WelcomeViewModel.signInWithFacebook(accessToken: String) =
    viewModelScopeExceptionHandled {
        // The token goes straight to the action, and the third argument is always null.
        when (val result = userRepository.runAction(SignInWithFacebookAction(userRepository, accessToken, null))) {
            is OperationResult.Success -> {
                // A null success value or any failure leaves the cached games and the screen
                // untouched.
                result.value?.let {
                    // Clears game and lobby caches before opening the main screen.
                    gameRepository.gameStates.clear()
                    gameRepository.activeGames.clear()
                    gameRepository.lobbyStore.entries.clear()
                    navigator.openMainScreen()
                }
            }
            else -> {}
        }
    }
