package com.fenvefen.feature_auth.ui.welcome

import auth.FacebookLoginCoroutine
import auth.GoogleSignInCoroutine
import auth.LoginCoroutine
import auth.WelcomeUiState
import base.BaseViewModel
import app.audio.GameRepository
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.Navigator
import result.RestResult
import social.SocialNetworkAuthIdsHelper
import urls.NetworkUrlsHelper
import urls.ServerType
import user.GoogleLoginRequest
import app.user.UserRepository
import util.EventEmitter

class WelcomeViewModel(
    val navigator: Navigator,
    val userRepository: UserRepository,
    val gameRepository: GameRepository,
    val networkUrlsHelper: NetworkUrlsHelper,
    val socialNetworkAuthIdsHelper: SocialNetworkAuthIdsHelper
) : BaseViewModel<WelcomeState, WelcomeUiState>(WelcomeUiState(0)) {

    /**
     * Read once per logInWithGoogle call, so a token emitted after a login starts is not used by
     * it.
     */
    val googleToken: MutableStateFlow<String> = MutableStateFlow("")

    val eventEmitter: EventEmitter<WelcomeState> = EventEmitter()

    init {
        launch(EmptyCoroutineContext) {
            // Ordinal 0 sets every URL to index 1 and PROD_SERVER, ordinal 1 to index 2 and
            // DEV_SERVER; other ordinals leave the URLs unchanged.
            when (networkUrlsHelper.urls.getEnvironment().ordinal) {
                0 -> {
                    networkUrlsHelper.urls.setApiUrl(1)
                    networkUrlsHelper.urls.setSocketUrl(1)
                    networkUrlsHelper.urls.setWebUrl(1)
                    networkUrlsHelper.urls.setServerType(ServerType.PROD_SERVER)
                    networkUrlsHelper.urls.setWebUrl(1)
                    networkUrlsHelper.urls.setImageUrl(1)
                    networkUrlsHelper.urls.setShareUrl(1)
                    networkUrlsHelper.urls.setSupportUrl(1)
                }

                1 -> {
                    networkUrlsHelper.urls.setApiUrl(2)
                    networkUrlsHelper.urls.setSocketUrl(2)
                    networkUrlsHelper.urls.setWebUrl(2)
                    networkUrlsHelper.urls.setServerType(ServerType.DEV_SERVER)
                    networkUrlsHelper.urls.setWebUrl(2)
                    networkUrlsHelper.urls.setImageUrl(2)
                    networkUrlsHelper.urls.setShareUrl(2)
                    networkUrlsHelper.urls.setSupportUrl(2)
                }
            }
            // Runs after the URL setters, so the server name shown matches the environment just
            // applied, in lowercase.
            setState(ServerNameReducer(this@WelcomeViewModel))
        }
    }

    class ServerNameReducer(val model: WelcomeViewModel) : Function1<WelcomeUiState, WelcomeUiState> {

        override fun invoke(p0: WelcomeUiState) = p0.copy(
            serverName = model.networkUrlsHelper.urls.getEnvironment().name.lowercase(),
            openDefaultServer = model.socialNetworkAuthIdsHelper.config.get().openDefaultServer
        )
    }

    override fun handleEvent(event: WelcomeState) {
        // Authenticated opens the sign-in screen rather than main; Dismissed is ignored.
        when (event) {
            is WelcomeState.Dismissed -> Unit
            // do nothing
            is WelcomeState.Facebook -> launch(EmptyCoroutineContext, block = FacebookLoginCoroutine(this, event.token, null))
            is WelcomeState.GoogleSignIn -> launch(EmptyCoroutineContext, block = GoogleSignInCoroutine(this, null))
            is WelcomeState.NavigateAway -> navigator.goBack()
            is WelcomeState.Authenticated -> navigator.openSignIn()
            is WelcomeState.LoginRequested -> launch(EmptyCoroutineContext, block = LoginCoroutine(this, null))
        }
    }

    /**
     * Server errors reach onError; a success with a null value neither navigates nor calls
     * onError.
     */
    suspend fun logInWithGoogle(onError: (String) -> Unit) {
        val id = googleToken.value
        // The path is appended directly, so the base URL must end with a slash.
        val url = "${socialNetworkAuthIdsHelper.endpoints.getBaseUrl()}api/auth/google"
        val result = userRepository.runRequest(
            GoogleLoginRequest(userRepository, id, url, null)
        )
        if (result is RestResult.Success) {
            result.value?.let {
                // Cached games, challenges and local store entries are cleared before opening
                // main, so it starts without data kept from before this login.
                gameRepository.cachedGames.clear()
                gameRepository.cachedChallenges.clear()
                gameRepository.localStore.entries.clear()
                navigator.openMain()
            }
        }

        if (result is RestResult.Error) {
            onError(result.message)
        }
    }
}
