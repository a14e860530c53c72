package config

/** The lobby socket's address on a server. */
fun lobbyUrl(server: String): String = "$server/ws/lobby/"
