/*
 * Keeps the NetworkSettings choices in a private SharedPreferences file, so they survive restarts.
 * Every getter reads its key on each access and every setter writes synchronously, with nothing
 * cached, so a set is seen by the next get. ServerType values are saved by enum name, Int values
 * as the string from a per-property converter, and the dev address as raw text. Unrecognised
 * stored text reads back as a default.
 */
package network

import E5.MainApiUrls
import editor.ComposeNodeHolder
import editor.EnumOrdinals
import editor.GamingSocketUrls
import editor.HashCombiner

import urls.NewGamingUrls
import util.ObjectHashHelper

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class SharedPreferencesNetworkSettings(
    context: Context
) : NetworkSettings {

    /**
     * getSharedPreferences returns the same file for this name across the app, so separate
     * instances share these values.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(
            "NETWORK_PREFS",
            Context.MODE_PRIVATE
        )

    override var socketUrl: ServerType
        get() {
            val savedUrl = prefs.getString(KEY_SOCKET_URL, null) ?: ""
            // Saved text that no constant's toString() equals yields PROD_SERVER instead of
            // failing the read.
            return ServerType.values().find { it.toString() == savedUrl }
                ?: ServerType.PROD_SERVER
        }
        set(value) {
            // commit = true writes to disk before the setter returns, so the calling thread waits
            // for the write.
            prefs.edit(commit = true) {
                putString(KEY_SOCKET_URL, value.name)
            }
        }

    // Int options are matched by their stored string form; 1 is used when nothing matches.
    override var lobbySocketUrl: Int
        get() {
            val savedUrl = prefs.getString(KEY_LOBBY_SOCKET_URL, null) ?: ""

            // This is a linear search over EnumOrdinals.values(2), and the first candidate that
            // ComposeNodeHolder renders exactly as the saved text wins. Getter and setter must use
            // the same converter, or the value reads back as 1.
            return EnumOrdinals.values(2).find {
                ComposeNodeHolder.toUrlString(it) == savedUrl
            } ?: 1
        }
        set(value) {
            prefs.edit(commit = true) {
                putString(
                    KEY_LOBBY_SOCKET_URL,
                    ComposeNodeHolder.toUrlString(value),
                )
            }
        }

    override var gamingSocketUrl: Int
        get() {
            val savedUrl = prefs.getString(KEY_GAMING_SOCKET_URL, null) ?: ""

            // Uses GamingSocketUrls, not the lobby converter. In address(), 1 selects the fixed
            // API address and any other value selects devServerAddress.
            return EnumOrdinals.values(2).find {
                GamingSocketUrls.toUrlString(it) == savedUrl
            } ?: 1
        }
        set(value) {
            prefs.edit(commit = true) {
                putString(
                    KEY_GAMING_SOCKET_URL,
                    GamingSocketUrls.toUrlString(value),
                )
            }
        }

    override var baseUrl: ServerType
        get() {
            val savedUrl = prefs.getString(KEY_BASE_URL, null) ?: ""
            return ServerType.values().find {
                it.toString() == savedUrl
            } ?: ServerType.PROD_SERVER
        }
        set(value) {
            prefs.edit(commit = true) {
                putString(KEY_BASE_URL, value.name)
            }
        }

    /**
     * Read by getNewGamingApiUrl() through address().
     */
    override var newGamingUrl: Int
        get() {
            val savedUrl = prefs.getString(KEY_NEW_GAMING_URL, null) ?: ""

            return EnumOrdinals.values(2).find {
                NewGamingUrls.toUrlString(it) == savedUrl
            } ?: 1
        }
        set(value) {
            prefs.edit(commit = true) {
                putString(
                    KEY_NEW_GAMING_URL,
                    NewGamingUrls.toUrlString(value),
                )
            }
        }

    /**
     * Read by getMainApiUrl(). For example, text matching no candidate gives 1, so the main API
     * resolves to the fixed address.
     */
    override var apiUrl: Int
        get() {
            val savedUrl = prefs.getString(KEY_API_URL, null) ?: ""

            return EnumOrdinals.values(2).find {
                MainApiUrls.toUrlString(it) == savedUrl
            } ?: 1
        }
        set(value) {
            prefs.edit(commit = true) {
                putString(
                    KEY_API_URL,
                    MainApiUrls.toUrlString(value),
                )
            }
        }

    /**
     * Returned unchanged by serverZone() and never passed through address().
     */
    override var prefixUrl: Int
        get() {
            val savedUrl = prefs.getString(KEY_PREFIX_URL, null) ?: ""

            return EnumOrdinals.values(2).find {
                HashCombiner.toUrlString(it) == savedUrl
            } ?: 1
        }
        set(value) {
            prefs.edit(commit = true) {
                putString(
                    KEY_PREFIX_URL,
                    HashCombiner.toUrlString(value),
                )
            }
        }

    override var gameUrl: Int
        get() {
            val savedUrl = prefs.getString(KEY_GAME_URL, null) ?: ""

            return EnumOrdinals.values(2).find {
                ObjectHashHelper.toUrlString(it) == savedUrl
            } ?: 1
        }
        set(value) {
            prefs.edit(commit = true) {
                putString(
                    KEY_GAME_URL,
                    ObjectHashHelper.toUrlString(value),
                )
            }
        }

    /**
     * Stored as raw text with no check. address() uses it for every Int setting other than 1, so
     * changing it redirects all of those at once.
     */
    override var devServerAddress: String
        get() = prefs.getString(KEY_DEV_SERVER_ADDRESS, null) ?: "https://api.dev.example"
        set(value) {
            prefs.edit(commit = true) {
                putString(KEY_DEV_SERVER_ADDRESS, value)
            }
        }

    /**
     * Renaming a key orphans its stored entry, and that property then reads back as its default.
     */
    private companion object {
        private const val KEY_SOCKET_URL = "SOCKET_URL_KEY"
        private const val KEY_LOBBY_SOCKET_URL = "LOBBY_SOCKET_URL_KEY"
        private const val KEY_GAMING_SOCKET_URL = "GAMING_SOCKET_URL_KEY"
        private const val KEY_BASE_URL = "BASE_URL_KEY"

        private const val KEY_NEW_GAMING_URL = "NEW_GAMING_URL_KEY"
        private const val KEY_API_URL = "API_URL_KEY"
        private const val KEY_PREFIX_URL = "PREFIX_URL_KEY"
        private const val KEY_GAME_URL = "GAME_URL_KEY"
        private const val KEY_DEV_SERVER_ADDRESS = "DEV_SERVER_ADDRESS_KEY"
    }
}
