/*
 * Reads and writes which AuthServer the sign-in flow should use.
 */
package app.auth

interface SocialNetworkUtilsPrefs {
    fun getServer(): AuthServer
    fun setServer(server: AuthServer)
}
