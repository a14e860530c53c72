package editor

import app.support.OperationResult
import app.user.SignInWithFacebookAction
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.fenvefen.feature_auth.ui.signin.SignInViewModel

/** A Facebook login's outcome on the sign-in screen: its token signs the player in, as on the welcome screen. */
class LoginCallback(private val viewModel: SignInViewModel) : FacebookCallback<LoginResult> {
    override fun onCancel() {}

    override fun onError(error: FacebookException) {}

    override fun onSuccess(result: LoginResult) {
        viewModel.launch {
            val repository = viewModel.userRepository
            if (repository.socialSignIn { SignInWithFacebookAction(repository, result.accessToken.token)() } is OperationResult.Success) {
                viewModel.gameRepository.clearAllGameData()
                viewModel.navigator.navigateToHome()
            }
        }
    }
}
