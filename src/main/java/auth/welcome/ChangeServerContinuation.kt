/*
 * Switches the app between its two server setups and then asks for a restart. Each network setting
 * is toggled from its current ordinal or kind, the social sign-in store's server is toggled the
 * same way, the user is signed out, and the state is flagged for restart. All of it runs in order
 * inside one launch block.
 */
package auth.welcome

import app.auth.AuthServer

import network.ServerType

import editor.StateOrdinals

import com.fenvefen.feature_auth.ui.welcome.WelcomeViewModel

// Each setting is flipped between its two server values, selected by the current ordinal.
@JvmName("changeServer")
fun WelcomeViewModel.changeServer() =
    launch {
        // Only values 0 and 1 are handled here and in every when below; any other value leaves
        // that setting unchanged.
        networkUrlsHelper.settings.apply {
            when (baseUrl.ordinal) {
                0 -> baseUrl = ServerType.DEV_SERVER
                1 -> baseUrl = ServerType.PROD_SERVER
            }

            // For these settings the kind picks the value written: kind 0 writes 2 and kind 1
            // writes 1.
            when (StateOrdinals.getKind(apiUrl)) {
                0 -> apiUrl = 2
                1 -> apiUrl = 1
            }

            when (StateOrdinals.getKind(newGamingUrl)) {
                0 -> newGamingUrl = 2
                1 -> newGamingUrl = 1
            }

            when (socketUrl.ordinal) {
                0 -> socketUrl = ServerType.DEV_SERVER
                1 -> socketUrl = ServerType.PROD_SERVER
            }

            when (StateOrdinals.getKind(lobbySocketUrl)) {
                0 -> lobbySocketUrl = 2
                1 -> lobbySocketUrl = 1
            }

            when (StateOrdinals.getKind(gamingSocketUrl)) {
                0 -> gamingSocketUrl = 2
                1 -> gamingSocketUrl = 1
            }

            when (StateOrdinals.getKind(gameUrl)) {
                0 -> gameUrl = 2
                1 -> gameUrl = 1
            }

            when (StateOrdinals.getKind(prefixUrl)) {
                0 -> prefixUrl = 2
                1 -> prefixUrl = 1
            }
        }

        // The sign-in store follows the same rule as baseUrl: ordinal 0 selects DEV_SERVER and 1
        // selects PROD_SERVER.
        socialNetworkAuthIdsHelper.store.apply {
            when (getServer().ordinal) {
                0 -> setServer(AuthServer.DEV_SERVER)
                1 -> setServer(AuthServer.PROD_SERVER)
            }
        }

        userRepository.signOut()
        // copy changes only restartApplication, so the other State fields keep their values.
        setState {
            copy(
                restartApplication = true
            )
        }
    }
