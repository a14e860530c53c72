package auth.welcome

import app.support.OperationResult
import app.user.SignInWithFacebookAction

import com.fenvefen.feature_auth.ui.welcome.WelcomeViewModel

@JvmName("signInWithFacebook")
fun WelcomeViewModel.signInWithFacebook(accessToken: String) =
    launch {
        // The token goes straight to the action.
        when (val result = userRepository.socialSignIn { SignInWithFacebookAction(userRepository, accessToken)() }) {
            is OperationResult.Success -> {
                // Any failure leaves the cached games and the screen untouched.
                // Clears game caches before opening the main screen.
                gameRepository.clearAllGameData()
                navigator.navigateToHome()
            }
            else -> {}
        }
    }
