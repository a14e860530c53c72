package urls

/** Where the gaming sockets of a server's boards answer; the board id follows. */
fun gameUrlPrefix(gamingServerUrl: String): String = "$gamingServerUrl/game/"

/** The part of a regional game host's name that tells the server (1 PROD_SERVER). */
fun regionHostPrefix(zone: Int): String = if (zone == 1) "" else "dev."
