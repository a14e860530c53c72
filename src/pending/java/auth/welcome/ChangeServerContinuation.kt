package auth.welcome

import social.SocialServerType

import network.ServerType
import network.SocketServerType

import editor.StateOrdinals

import com.fenvefen.feature_auth.ui.welcome.WelcomeViewModel

// Each setting is flipped between its two server values, selected by the current ordinal.
@JvmName("changeServer")
fun WelcomeViewModel.changeServer() =
    viewModelScopeExceptionHandled {
        networkUrlsHelper.settings.apply {
            // Ordinals other than 0 and 1 leave a setting unchanged.
            when (getBaseUrl().ordinal) {
                0 -> setBaseUrl(ServerType.DEV_SERVER)
                1 -> setBaseUrl(ServerType.PROD_SERVER)
            }

            // These settings are mapped through StateOrdinals: ordinal 0 is written as 2 and
            // ordinal 1 as 1.
            when (StateOrdinals.ordinal(getApiUrl())) {
                0 -> setApiUrl(2)
                1 -> setApiUrl(1)
            }

            when (StateOrdinals.ordinal(getNewGamingUrl())) {
                0 -> setNewGamingUrl(2)
                1 -> setNewGamingUrl(1)
            }

            when (getSocketUrl().ordinal) {
                0 -> setSocketUrl(SocketServerType.DEV_SERVER)
                1 -> setSocketUrl(SocketServerType.PROD_SERVER)
            }

            when (StateOrdinals.ordinal(getLobbySocketUrl())) {
                0 -> setLobbySocketUrl(2)
                1 -> setLobbySocketUrl(1)
            }

            when (StateOrdinals.ordinal(getGamingSocketUrl())) {
                0 -> setGamingSocketUrl(2)
                1 -> setGamingSocketUrl(1)
            }

            when (StateOrdinals.ordinal(getGameUrl())) {
                0 -> setGameUrl(2)
                1 -> setGameUrl(1)
            }

            when (StateOrdinals.ordinal(getPrefixUrl())) {
                0 -> setPrefixUrl(2)
                1 -> setPrefixUrl(1)
            }
        }

        // The social sign-in server is flipped the same way, so it follows the network settings.
        socialNetworkAuthIdsHelper.settings.apply {
            when (getServer().ordinal) {
                0 -> setServer(SocialServerType.DEV_SERVER)
                1 -> setServer(SocialServerType.PROD_SERVER)
            }
        }

        // Runs only after every setting above has been written.
        userRepository.restartSession()
        // Only restartApplication changes; copy keeps every other field.
        setState {
            copy(
                restartApplication = true
            )
        }
    }
