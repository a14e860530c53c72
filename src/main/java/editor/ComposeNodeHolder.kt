package editor

import network.ServerType

/** The lobby socket server choice, stored unboxed (1 PROD_SERVER, 2 DEV_SERVER). */
object ComposeNodeHolder {
    fun toUrlString(server: Int): String = ServerType.of(server).name
}
