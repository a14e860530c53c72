/*
 * Drives the welcome screen: at creation it points every network URL at the server that follows
 * the current baseUrl and shows that server's name, then maps each WelcomeState action to
 * navigation or a sign-in. Google sign-in uses the token last emitted into googleToken.
 */
package com.fenvefen.feature_auth.ui.welcome

import E5.MainApiUrls
import app.audio.GameRepository
import app.auth.SocialNetworkUtils as SocialNetworkAuthIdsHelper
import app.events.EventChannel
import app.navigation.AppNavigator
import app.user.SignInWithGoogleAction
import app.user.UserRepository
import auth.welcome.State as WelcomeUiState
import auth.welcome.playAsGuest
import auth.welcome.signInWithFacebook
import base.BaseViewModel
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import network.NetworkSettingsHolder as NetworkUrlsHelper
import network.ServerType

class WelcomeViewModel(
    val navigator: AppNavigator,
    val userRepository: UserRepository,
    val gameRepository: GameRepository,
    val networkUrlsHelper: NetworkUrlsHelper,
    val socialNetworkAuthIdsHelper: SocialNetworkAuthIdsHelper
) : BaseViewModel<WelcomeState, WelcomeUiState>(WelcomeUiState()) {

    /**
     * Holds the Google token; logInWithGoogle reads only its current value, so the token must be
     * emitted before GoogleSignIn is dispatched.
     */
    val googleToken: MutableStateFlow<String> = MutableStateFlow("")

    val eventEmitter = EventChannel()

    init {
        launch(EmptyCoroutineContext) {
            // Ordinal 0 sets every URL to index 1 and PROD_SERVER, ordinal 1 to index 2 and
            // DEV_SERVER.
            networkUrlsHelper.settings.apply {
                val server = baseUrl.ordinal + 1
                apiUrl = server
                socketUrl = ServerType.of(server)
                newGamingUrl = server
                lobbySocketUrl = server
                gamingSocketUrl = server
                gameUrl = server
                prefixUrl = server
            }
            // Runs after the settings block inside the same coroutine, so the state shows the
            // server name only once the URLs are updated.
            setState(ServerNameReducer(this@WelcomeViewModel))
        }
    }

    /**
     * Derives serverName as the lowercased enum name of baseUrl.
     */
    class ServerNameReducer(val model: WelcomeViewModel) : Function1<WelcomeUiState, WelcomeUiState> {

        override fun invoke(p0: WelcomeUiState) = p0.copy(
            serverName = model.networkUrlsHelper.settings.baseUrl.name.lowercase()
        )
    }

    /**
     * Every WelcomeState branch is listed, so the when stays exhaustive; GoogleSignIn runs in a
     * launched coroutine because logInWithGoogle suspends.
     */
    override fun WelcomeState.onAction() {
        when (val event = this) {
            is WelcomeState.Dismissed -> Unit
            // do nothing
            is WelcomeState.Facebook -> signInWithFacebook(event.token)
            is WelcomeState.GoogleSignIn -> launch { logInWithGoogle {} }
            is WelcomeState.NavigateAway -> navigator.navigateBack()
            is WelcomeState.Authenticated -> navigator.navigateToSignIn()
            is WelcomeState.LoginRequested -> playAsGuest()
            is WelcomeState.Join -> navigator.navigateToSignUp()
        }
    }

    /**
     * Server errors reach onError.
     */
    suspend fun logInWithGoogle(onError: (String) -> Unit) {
        val id = googleToken.value
        // Builds the Google auth endpoint by appending api/auth/google to the base URL derived
        // from the session's main API URL.
        val url = "${MainApiUrls.toBaseUrl(socialNetworkAuthIdsHelper.session.getMainApiUrl())}api/auth/google"
        val result = userRepository.socialSignIn { SignInWithGoogleAction(userRepository, id, url)() }
        result.onSuccess {
            // Cached games are cleared before opening main, so it starts without data kept from
            // before this login.
            gameRepository.clearAllGameData()
            navigator.navigateToHome()
        }.onFailure {
            // Only the failure message reaches the caller.
            onError(it.message)
        }
    }
}
