package com.fenvefen.feature_auth.ui.signin

import app.audio.GameRepository
import app.base.BaseViewModel
import app.events.EventChannel
import app.navigation.AppNavigator
import app.network.toBaseUrl
import app.social.SocialNetworkAuthIdsHelper
import app.user.UserRepository
import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent
import com.fenvefen.feature_auth.ui.signin.SignInContract.State
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Handles signing in with email and password or google account.
 */
class SignInViewModel(
    private val navigator: AppNavigator,
    private val userRepository: UserRepository,
    private val gameRepository: GameRepository,
    private val socialNetworkAuthIdsHelper: SocialNetworkAuthIdsHelper,
) : BaseViewModel<SignInEvent, State>(
    initialState = State()
) {

    val emailFlow = MutableStateFlow("")

    val events = EventChannel()

    /**
     * Resolves the Google client resource id once, when the model is created. Until then it is 0.
     */
    init {
        setState {
            copy(googleClientResId = socialNetworkAuthIdsHelper.getGoogleAuth().clientIds.resId)
        }
    }

    override fun SignInEvent.handleAction() {
        when (this) {
            is SignInEvent.EmailChanged -> setState(EmailInputReducer(this@SignInViewModel, this))
            is SignInEvent.PasswordChanged -> setState(EmailValidityReducer(this@SignInViewModel, this))
            SignInEvent.BackEvent -> navigator.navigateBack()
            SignInEvent.ForgotPasswordEvent -> navigator.navigateToForgotPassword()
            SignInEvent.ContinueEvent -> {
                // Sign-in runs only when both fields report no errors.
                val emailErrors = state.value.email.getErrorIndices()
                val passwordErrors = state.value.password.getErrorIndices()
                if (emailErrors.isEmpty() && passwordErrors.isEmpty()) {
                    launch { SignInCoroutine(this@SignInViewModel).run() }
                } else {
                    // Otherwise the error lists are stored in state, and no request is made.
                    setState(SetIdListsReducer(this@SignInViewModel, emailErrors, passwordErrors))
                }
            }
            SignInEvent.SignUpEvent -> navigator.navigateToSignUp()
            SignInEvent.DismissEvent -> navigator.navigateBack()
        }
    }

    suspend fun logInWithGoogle(onError: (String) -> Unit) {
        // The Google token is read from emailFlow, which SetEmailCoroutine writes.
        val token = emailFlow.value
        val loginUrl =
            socialNetworkAuthIdsHelper.getConfig().serverUrl().toBaseUrl() + "api/auth/google"
        val result = userRepository.signInWithGoogle(token, loginUrl)
        result.onSuccess {
            // Stored games are cleared before navigating home, so the home screen never opens with
            // games kept from before this sign-in.
            gameRepository.clearGamesForNewProfile()
            navigator.navigateToHome()
        }.onFailure {
            // Failures stay on this screen and are reported through the callback only.
            onError(it.message)
        }
    }
}
