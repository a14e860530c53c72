/*
 * Drives the sign-in screen. Each SignInEvent reaches onAction, which does one of three things: it
 * reduces SignInUiState through setState, it navigates, or it launches signIn. On creation the
 * view model stores the Google client string resource id from the auth helper in state. Google
 * sign-in follows a separate path. A caller first puts a token into emailFlow, as
 * SetEmailCoroutine does, and then calls logInWithGoogle. That call posts the token to the
 * server's api/auth/google endpoint, then clears game data and goes home on success.
 */
package com.fenvefen.feature_auth.ui.signin

import app.audio.GameRepository
import base.BaseViewModel
import app.events.EventChannel
import app.navigation.AppNavigator
import E5.MainApiUrls
import app.auth.SocialNetworkUtils as SocialNetworkAuthIdsHelper
import app.user.UserRepository
import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent
import app.user.SignInWithGoogleAction
import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInUiState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Handles signing in with email and password or google account.
 */
class SignInViewModel(
    val navigator: AppNavigator,
    val userRepository: UserRepository,
    val gameRepository: GameRepository,
    private val socialNetworkAuthIdsHelper: SocialNetworkAuthIdsHelper,
) : BaseViewModel<SignInEvent, SignInUiState>(
    initialState = SignInUiState()
) {

    /**
     * Holds the value that logInWithGoogle sends as the Google token. It starts empty until a
     * caller sets it.
     */
    val emailFlow = MutableStateFlow("")

    val events = EventChannel()

    /**
     * Runs once at construction, so googleClientResId is in state before any event is handled; the
     * id is the current server entry's labelRes.
     */
    init {
        setState {
            copy(googleClientResId = socialNetworkAuthIdsHelper.store.getServer().labelRes)
        }
    }

    override fun SignInEvent.onAction() {
        when (this) {
            is SignInEvent.EmailChangedEvent -> setState(EmailInputReducer(this@SignInViewModel, this))
            is SignInEvent.PasswordChangedEvent -> setState(EmailValidityReducer(this@SignInViewModel, this))
            SignInEvent.BackEvent -> navigator.navigateBack()
            SignInEvent.ForgotPasswordEvent -> navigator.navigateToForgotPassword()
            // A sign-in request is sent only when neither field reports an error index. Otherwise
            // both index lists are written into state so the fields can show them, and no request
            // is made.
            SignInEvent.ContinueEvent -> {
                val emailErrors = state.value.email.getErrorIndices()
                val passwordErrors = state.value.password.getErrorIndices()
                if (emailErrors.isEmpty() && passwordErrors.isEmpty()) {
                    // signIn runs in a coroutine from the base class's launch, so onAction returns
                    // without waiting for it.
                    launch { signIn() }
                } else {
                    setState(SetIdListsReducer(this@SignInViewModel, emailErrors, passwordErrors))
                }
            }
            SignInEvent.SignUpEvent -> navigator.navigateToSignUp()
            SignInEvent.DismissEvent -> navigator.navigateBack()
        }
    }

    /**
     * Suspends until the social sign-in finishes. A failure reaches onError with the exception's
     * message, or an empty string when it has none.
     */
    suspend fun logInWithGoogle(onError: (String) -> Unit) {
        val token = emailFlow.value
        // The session's main API URL is read at call time, so a change to it between calls is
        // picked up by the next login.
        val loginUrl =
            MainApiUrls.toBaseUrl(socialNetworkAuthIdsHelper.session.getMainApiUrl()) + "api/auth/google"
        val result = userRepository.socialSignIn { SignInWithGoogleAction(userRepository, token, loginUrl)() }
        result.onSuccess {
            // Stored game data is cleared before home opens, so nothing cached before this sign-in
            // remains.
            gameRepository.clearAllGameData()
            navigator.navigateToHome()
        }.onFailure {
            onError(it.message.orEmpty())
        }
    }
}
