package editor

import network.ServerType

/** The region prefix server choice, stored unboxed (1 PROD_SERVER, 2 DEV_SERVER). */
object HashCombiner {
    fun toUrlString(server: Int): String = ServerType.of(server).name
}
