package util

import network.ServerType

/** The game server choice, stored unboxed (1 PROD_SERVER, 2 DEV_SERVER). */
object ObjectHashHelper {
    fun toUrlString(server: Int): String = ServerType.of(server).name
}
