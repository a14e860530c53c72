/*
 * Persists the chosen AuthServer by its enum name in a private SharedPreferences file.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences

class SocialSettingsStore(context: Context) : SocialNetworkUtilsPrefs {

    val prefs: SharedPreferences = context.getSharedPreferences("SOCIAL_NETWORK_UTILS_PREFS", 0)

    override fun getServer(): AuthServer {
        val stored = prefs.getString(GOOGLE_AUTH_ID_KEY, null).orEmpty()
        // A missing or unrecognized stored value, such as the empty fallback, resolves to
        // PROD_SERVER.
        return AuthServer.values().firstOrNull { stored == it.toString() } ?: AuthServer.PROD_SERVER
    }

    override fun setServer(server: AuthServer) {
        val editor = prefs.edit()
        editor.putString(GOOGLE_AUTH_ID_KEY, server.name)
        // commit writes synchronously, so the choice is stored before this returns.
        editor.commit()
    }

    companion object {
        private const val GOOGLE_AUTH_ID_KEY = "GOOGLE_AUTH_ID_KEY"
    }
}
