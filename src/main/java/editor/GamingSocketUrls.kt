package editor

import network.ServerType

/** The gaming socket server choice, stored unboxed (1 PROD_SERVER, 2 DEV_SERVER). */
object GamingSocketUrls {
    fun toUrlString(server: Int): String = ServerType.of(server).name
}
