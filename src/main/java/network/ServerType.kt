package network

/**
 * The servers the app can talk to. The Int settings store them unboxed: 1 is PROD_SERVER, 2 is
 * DEV_SERVER.
 */
enum class ServerType {
    PROD_SERVER,
    DEV_SERVER;

    companion object {
        fun of(server: Int): ServerType = entries[server - 1]
    }
}
