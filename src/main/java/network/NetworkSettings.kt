package network

/**
 * Implementations decide how each choice is stored and what unmatched reads return.
 */
interface NetworkSettings {
    var socketUrl: ServerType
    var lobbySocketUrl: Int
    var gamingSocketUrl: Int
    var baseUrl: ServerType

    var newGamingUrl: Int

    var apiUrl: Int
    var prefixUrl: Int
    var gameUrl: Int

    /**
     * Where the dev server answers: a setting, so that it can be a server on this machine.
     */
    var devServerAddress: String

    fun address(server: Int): String =
        if (server == 1) "https://api.example" else devServerAddress

    fun getMainApiUrl(): String = address(apiUrl)

    fun getNewGamingApiUrl(): String = address(newGamingUrl)

    /** The base address of the lobby socket and of the stored sounds. */
    fun server(): String = address(lobbySocketUrl)

    fun gamingServerUrl(): String = address(gamingSocketUrl)

    fun serverZone(): Int = prefixUrl
}
