package network

/**
 * Implementations decide how each choice is stored and what unmatched reads return.
 */
interface NetworkSettings {
    var socketUrl: SocketServer
    var lobbySocketUrl: Int
    var gamingSocketUrl: Int
    var baseUrl: SettingsContract

    var newGamingUrl: Int

    var apiUrl: Int
    var prefixUrl: Int
    var gameUrl: Int
}
